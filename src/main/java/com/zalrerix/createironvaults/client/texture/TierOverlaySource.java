package com.zalrerix.createironvaults.client.texture;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.client.renderer.texture.atlas.sources.LazyLoadedImage;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceMetadata;
import net.minecraft.util.FastColor;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;

import org.slf4j.Logger;

/**
 * An atlas sprite source that builds tiered vault sprites at atlas-load time by laying each tier's
 * overlay over a base sprite.
 *
 * <p>Missing base sprites and missing overlays are skipped and logged rather than failing the
 * atlas.
 */
public class TierOverlaySource implements SpriteSource {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** The id the type is registered under, which is also the value of {@code "type"} in the JSON. */
    public static final ResourceLocation ID = CreateIronVaults.asResource("tier_overlay");

    public static final String OVERLAY_PREFIX = "block/tier_overlay/";

    /**
     * This is set only by register; until that runs, type() returns null.
     */
    private static SpriteSourceType type;

    public static final MapCodec<TierOverlaySource> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.list(Variant.CODEC).fieldOf("variants").forGetter(s -> s.variants)
    ).apply(instance, TierOverlaySource::new));

    private final List<Variant> variants;

    public TierOverlaySource(List<Variant> variants) {
        this.variants = variants;
    }

    public static void register(RegisterSpriteSourceTypesEvent event) {
        type = new SpriteSourceType(CODEC);
        event.register(ID, type);
    }

    /**
     * One group of base sprites and the tiers to build from them.
     *
     * <ul>
     *   <li>{@code target} is the root the built sprites go under, as {@code <tier>/<name>}.</li>
     *   <li>{@code base} is the root of the base sprites.</li>
     *   <li>{@code overlay} is the root of the overlays, as {@code <tier>/<name>}.</li>
     *   <li>{@code tiers} lists the tiers to build.</li>
     *   <li>{@code sprites} names the base sprites.</li>
     *   <li>{@code overlay_sprites} and {@code target_sprites} optionally give the overlay and target
     *   names per base sprite; when absent, {@code sprites} is used instead.</li>
     * </ul>
     *
     * <p>An index past the end of a name list falls back to the list's first name.
     */
    public record Variant(ResourceLocation target, ResourceLocation base, ResourceLocation overlay,
                          List<String> tiers, List<String> sprites,
                          Optional<List<String>> overlaySprites, Optional<List<String>> targetSprites) {
        public static final Codec<Variant> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("target").forGetter(Variant::target),
                ResourceLocation.CODEC.fieldOf("base").forGetter(Variant::base),
                ResourceLocation.CODEC.fieldOf("overlay").forGetter(Variant::overlay),
                Codec.list(Codec.STRING).fieldOf("tiers").forGetter(Variant::tiers),
                Codec.list(Codec.STRING).fieldOf("sprites").forGetter(Variant::sprites),
                Codec.list(Codec.STRING).optionalFieldOf("overlay_sprites").forGetter(Variant::overlaySprites),
                Codec.list(Codec.STRING).optionalFieldOf("target_sprites").forGetter(Variant::targetSprites)
        ).apply(instance, Variant::new));

        public String overlayName(int index) {
            return nameAt(this.overlaySprites.orElse(this.sprites), index);
        }

        public String targetName(int index) {
            return nameAt(this.targetSprites.orElse(this.sprites), index);
        }

        private static String nameAt(List<String> names, int index) {
            // An empty list has no first name either, so the lookup throws.
            return names.get(index < names.size() ? index : 0);
        }
    }

    @Override
    public void run(ResourceManager resources, Output output) {
        // Clear sprites already listed under our overlay prefix; this source supplies them.
        output.removeAll(id -> id.getNamespace().equals("create_iron_vaults")
                && id.getPath().startsWith(OVERLAY_PREFIX));

        int missingBases = 0;
        for (Variant variant : this.variants) {
            List<String> sprites = variant.sprites();
            // The index is shared with the optional name lists, so their entries must line up with
            // sprites.
            for (int i = 0; i < sprites.size(); i++) {
                String sprite = sprites.get(i);
                Resource base = find(resources, path(variant.base(), sprite));
                // Missing bases are only counted and logged once, at debug level, instead of per
                // sprite.
                if (base == null) {
                    missingBases++;
                } else {
                    emit(resources, output, variant, sprite, variant.targetName(i), variant.overlayName(i), base);
                }
            }
        }
        if (missingBases > 0) {
            LOGGER.debug("{} tier vault base sprites are absent; their blocks are not registered", missingBases);
        }
    }

    private void emit(ResourceManager resources, Output output, Variant variant, String sprite, String targetName, String overlayName, Resource base) {
        // Pair each tier with its overlay; tiers without an overlay are skipped.
        List<ResourceLocation> ids = new ArrayList<>(variant.tiers().size());
        List<Resource> overlays = new ArrayList<>(variant.tiers().size());
        for (String tier : variant.tiers()) {
            ResourceLocation overlayId = path(variant.overlay(), tier + "/" + overlayName);
            Resource overlay = find(resources, overlayId);
            if (overlay == null) {
                LOGGER.warn("Missing tier overlay {}", overlayId);
                continue;
            }
            ids.add(path(variant.target(), tier + "/" + targetName));
            overlays.add(overlay);
        }
        // When no tier has an overlay, the base image is never even wrapped, let alone loaded.
        if (ids.isEmpty()) {
            return;
        }
        // The base is shared by every tier built from it, so its release count equals the number
        // of composites; with four tiers it is freed only after the fourth release.
        LazyLoadedImage baseImage = new LazyLoadedImage(path(variant.base(), sprite), base, ids.size());
        for (int i = 0; i < ids.size(); i++) {
            ResourceLocation id = ids.get(i);
            // Each overlay has exactly one user, hence a count of 1.
            output.add(id, new Composite(baseImage, new LazyLoadedImage(id, overlays.get(i), 1), id));
        }
    }

    private static ResourceLocation path(ResourceLocation prefix, String suffix) {
        // A prefix "ns:block/a" with suffix "b/c" gives "ns:block/a/b/c".
        return prefix.withSuffix("/" + suffix);
    }

    /** Looks up a sprite's texture file, or {@code null} if no pack provides it. */
    @Nullable
    private static Resource find(ResourceManager resources, ResourceLocation sprite) {
        // The converter maps a sprite id to textures/<path>.png in the same namespace.
        Optional<Resource> resource = resources.getResource(TEXTURE_ID_CONVERTER.idToFile(sprite));
        return resource.orElse(null);
    }

    @Override
    public SpriteSourceType type() {
        return type;
    }

    /**
     * A base sprite with a tier overlay alpha-blended on top. Both images load lazily and are
     * released once the sprite is built or discarded.
     */
    private record Composite(LazyLoadedImage base, LazyLoadedImage overlay, ResourceLocation id) implements SpriteSource.SpriteSupplier {
        @Override
        @Nullable
        public SpriteContents apply(SpriteResourceLoader loader) {
            try {
                NativeImage baseImage = this.base.get();
                NativeImage overlayImage = this.overlay.get();
                int width = baseImage.getWidth();
                int height = baseImage.getHeight();

                // A size mismatch still yields a sprite, made of the base alone, rather than
                // failing.
                if (overlayImage.getWidth() != width || overlayImage.getHeight() != height) {
                    LOGGER.warn("Tier overlay for {} is {}x{} but the base art is {}x{}; drawing it untiered",
                            this.id, overlayImage.getWidth(), overlayImage.getHeight(), width, height);
                }

                // The image is allocated without zeroing, so the copy below must write every pixel
                // before any blending reads them.
                NativeImage result = new NativeImage(width, height, false);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        result.setPixelRGBA(x, y, baseImage.getPixelRGBA(x, y));
                    }
                }
                if (overlayImage.getWidth() == width && overlayImage.getHeight() == height) {
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int pixel = overlayImage.getPixelRGBA(x, y);
                            // Opaque overlay pixels replace the base; translucent ones are blended onto it.
                            int alpha = FastColor.ABGR32.alpha(pixel);
                            // Fully transparent overlay pixels leave the base showing through.
                            if (alpha == 0xFF) {
                                result.setPixelRGBA(x, y, pixel);
                            } else if (alpha != 0) {
                                result.blendPixel(x, y, pixel);
                            }
                        }
                    }
                }
                // A single frame the size of the base.
                return new SpriteContents(this.id, new FrameSize(width, height), result, ResourceMetadata.EMPTY);
            } catch (IOException | IllegalArgumentException failure) {
                // Returning null drops only this sprite from the atlas.
                LOGGER.error("Unable to build tier sprite {}", this.id, failure);
                return null;
            } finally {
                // Both images are released whether the sprite was built or failed, so the shared
                // base's count still reaches zero.
                release();
            }
        }

        @Override
        public void discard() {
            // A supplier that is never applied still gives back its share of the images, keeping
            // the base's release count balanced.
            release();
        }

        private void release() {
            this.base.release();
            this.overlay.release();
        }
    }
}
