// Stand-in of Minecraft's TextureAtlasSprite for this project's build and tests (only its type is used).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
