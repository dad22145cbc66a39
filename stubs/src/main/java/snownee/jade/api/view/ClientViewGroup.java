// Stand-in of Jade's ClientViewGroup for this project's build and tests: one group of entries as the client shows them.
package snownee.jade.api.view;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ClientViewGroup<T> {
    public final List<T> views;

    public ClientViewGroup(List<T> views) {
        this.views = views;
    }

    /** Each server group becomes a client group of the mapped entries; the decorator, if any, then sees both. */
    public static <IN, OUT> List<ClientViewGroup<OUT>> map(List<ViewGroup<IN>> groups, Function<IN, OUT> itemFactory,
                                                          BiConsumer<ViewGroup<IN>, ClientViewGroup<OUT>> clientGroupDecorator) {
        List<ClientViewGroup<OUT>> mapped = new ArrayList<>(groups.size());
        for (ViewGroup<IN> group : groups) {
            ClientViewGroup<OUT> clientGroup = new ClientViewGroup<>(group.views.stream().map(itemFactory).toList());
            if (clientGroupDecorator != null) clientGroupDecorator.accept(group, clientGroup);
            mapped.add(clientGroup);
        }
        return mapped;
    }
}
