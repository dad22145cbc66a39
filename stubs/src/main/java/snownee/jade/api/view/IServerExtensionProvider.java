// Stand-in of Jade's IServerExtensionProvider for this project's build and tests.
package snownee.jade.api.view;

import java.util.List;
import snownee.jade.api.Accessor;
import snownee.jade.api.IJadeProvider;

public interface IServerExtensionProvider<T> extends IJadeProvider {
    /** The groups to send to the client, or null to leave the target to other providers. */
    List<ViewGroup<T>> getGroups(Accessor<?> accessor);
}
