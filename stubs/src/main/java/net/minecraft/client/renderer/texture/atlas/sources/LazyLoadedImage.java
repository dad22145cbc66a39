// Stand-in of Minecraft's LazyLoadedImage for this project: read on first use, freed when its last user releases it.
package net.minecraft.client.renderer.texture.atlas.sources;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public class LazyLoadedImage {
    private static final AtomicInteger HELD = new AtomicInteger();
    private final Resource resource;
    private int referenceCount;
    private NativeImage image;

    /** The id names the image only; the pixels come from the resource. */
    public LazyLoadedImage(ResourceLocation id, Resource resource, int referenceCount) {
        this.resource = resource;
        this.referenceCount = referenceCount;
    }

    public synchronized NativeImage get() throws IOException {
        if (image == null) {
            try (InputStream in = resource.open()) {
                image = NativeImage.read(in);
            }
            HELD.incrementAndGet();
        }
        return image;
    }

    /** One user is done; the image is freed when the count reaches zero. */
    public synchronized void release() {
        referenceCount--;
        if (referenceCount == 0 && image != null) {
            image.close();
            image = null;
            HELD.decrementAndGet();
        }
    }

    /** How many images, over all LazyLoadedImages, are loaded and not yet freed. */
    public static int heldImages() {
        return HELD.get();
    }
}
