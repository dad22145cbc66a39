// Stand-in of Minecraft's BakedModel for this project's build and tests: a block model ready to draw (no geometry is
// stood in).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
