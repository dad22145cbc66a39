// Stand-in of Minecraft's SpriteResourceLoader for this project's build and tests; sprite suppliers receive it, the mod's ignore it.
package net.minecraft.client.renderer.texture.atlas;

public interface SpriteResourceLoader {
}
