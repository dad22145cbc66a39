// Stand-in of Minecraft's TextureAtlasSprite for this project's build and tests: a sprite placed on an atlas (only its
// type is used: connected-texture lookups receive one, and the mod's ignore it).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
