// Stand-in of Jade's ViewGroup for this project's build and tests: one group of entries sent from server to client.
package snownee.jade.api.view;

import java.util.List;

public class ViewGroup<T> {
    public final List<T> views;

    public ViewGroup(List<T> views) {
        this.views = views;
    }
}
