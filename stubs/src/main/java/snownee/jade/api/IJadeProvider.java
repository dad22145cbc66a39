// Stand-in of Jade's IJadeProvider for this project's build and tests.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    /** Pairs a server provider with the client provider of the same id. */
    ResourceLocation getUid();
}
