// Stand-in of Minecraft's HolderLookup; the stand-in's stacks and tags need no lookups.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {
        };
    }
}
