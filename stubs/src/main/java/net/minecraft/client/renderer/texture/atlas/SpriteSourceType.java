// Stand-in of Minecraft's SpriteSourceType for this project's build and tests: the codec of one kind of sprite source.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.MapCodec;

public record SpriteSourceType(MapCodec<? extends SpriteSource> codec) {
}
