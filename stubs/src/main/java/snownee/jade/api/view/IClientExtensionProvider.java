// Stand-in of Jade's IClientExtensionProvider for this project's build and tests.
package snownee.jade.api.view;

import java.util.List;
import snownee.jade.api.Accessor;
import snownee.jade.api.IJadeProvider;

public interface IClientExtensionProvider<IN, OUT> extends IJadeProvider {
    List<ClientViewGroup<OUT>> getClientGroups(Accessor<?> accessor, List<ViewGroup<IN>> groups);
}
