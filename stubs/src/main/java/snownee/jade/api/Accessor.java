// Stand-in of Jade's Accessor for this project's build and tests: what the player is looking at.
package snownee.jade.api;

public interface Accessor<T> {
}
