// Stand-in of Minecraft's NativeImage for this project's build and tests: pixels held in Minecraft's ABGR int layout.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Reads a PNG (in memory: ImageIO's default file cache makes an atlas load crawl). */
    public static NativeImage read(InputStream in) throws IOException {
        ImageIO.setUseCache(false);
        BufferedImage png = ImageIO.read(in);
        if (png == null) throw new IOException("Not a readable image");
        NativeImage image = new NativeImage(png.getWidth(), png.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.setPixelRGBA(x, y, swapRedBlue(png.getRGB(x, y)));
            }
        }
        return image;
    }

    /** ARGB to ABGR and back: the red and blue bytes change places. */
    private static int swapRedBlue(int color) {
        return color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16) & 0xFF;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private int index(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        return y * width + x;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[index(x, y)];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[index(x, y)] = abgr;
    }

    /** Lays a translucent ABGR pixel over the one already there ("over" alpha compositing). */
    public void blendPixel(int x, int y, int abgr) {
        int below = getPixelRGBA(x, y);
        float alpha = (abgr >>> 24) / 255f;
        float belowAlpha = (below >>> 24) / 255f;
        float outAlpha = alpha + belowAlpha * (1 - alpha);
        int result = Math.round(outAlpha * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float top = (abgr >> shift & 0xFF) * alpha;
            float bottom = (below >> shift & 0xFF) * belowAlpha * (1 - alpha);
            int channel = outAlpha == 0 ? 0 : Math.round((top + bottom) / outAlpha);
            result |= Math.min(channel, 255) << shift;
        }
        setPixelRGBA(x, y, result);
    }

    @Override
    public void close() {
        pixels = null;
    }
}
