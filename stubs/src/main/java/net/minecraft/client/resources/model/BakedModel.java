// Stand-in of Minecraft's BakedModel for this project's build and tests (no geometry).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
