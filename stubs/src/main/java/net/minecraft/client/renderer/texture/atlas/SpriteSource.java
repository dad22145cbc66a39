// Stand-in of Minecraft's SpriteSource for this project's build and tests: one entry of an atlas file, listing sprites.
package net.minecraft.client.renderer.texture.atlas;

import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public interface SpriteSource {
    FileToIdConverter TEXTURE_ID_CONVERTER = new FileToIdConverter("textures", ".png");

    void run(ResourceManager resourceManager, Output output);

    SpriteSourceType type();

    /** Builds a sprite when the atlas is stitched; one that is dropped before that is discarded instead. */
    interface SpriteSupplier extends Function<SpriteResourceLoader, SpriteContents> {
        default void discard() {
        }
    }

    /** The sprites listed so far by the atlas's sources. */
    interface Output {
        void add(ResourceLocation id, SpriteSupplier supplier);

        void removeAll(Predicate<ResourceLocation> predicate);
    }
}
