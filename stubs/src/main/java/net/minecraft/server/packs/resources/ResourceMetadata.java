// Stand-in of Minecraft's ResourceMetadata for this project's build and tests; the stand-in reads no .mcmeta sections.
package net.minecraft.server.packs.resources;

public interface ResourceMetadata {
    ResourceMetadata EMPTY = new ResourceMetadata() {
    };
}
