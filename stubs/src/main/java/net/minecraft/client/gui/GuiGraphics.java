// Stand-in of Minecraft's GuiGraphics for this project: paints fills, text boxes and textures into an image, keeping the texts.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** Textures read from assets/NAMESPACE/PATH on the class path; empty when there is none. */
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
    private static final int MISSING = 0xFFFF00FF;
    private final BufferedImage image;
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    /** The texts drawn so far, in drawing order. */
    public List<String> drawn() {
        return drawn;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) {
                paint(x, y, colour);
            }
        }
    }

    /** Each character but a space is a solid 5x7 box in a 6-pixel cell; returns the x after the text. */
    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        // As in Minecraft, a colour with no alpha is drawn opaque.
        if ((colour & 0xFC000000) == 0) colour |= 0xFF000000;
        drawn.add(text);
        if (shadow) drawGlyphs(text, x + 1, y + 1, (colour & 0xFF000000) | (colour & 0xFCFCFC) >> 2);
        drawGlyphs(text, x, y, colour);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return drawString(font, text.getString(), x, y, colour, shadow);
    }

    public void drawCenteredString(Font font, Component text, int centreX, int y, int colour) {
        drawString(font, text, centreX - font.width(text) / 2, y, colour, true);
    }

    /** Draws the region (u, v, width, height) of a texture sized textureWidth x textureHeight at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphics::read).orElse(null);
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                paint(x + dx, y + dy, source == null ? MISSING : source.getRGB(
                        (int) ((u + dx) * source.getWidth() / textureWidth) % source.getWidth(),
                        (int) ((v + dy) * source.getHeight() / textureHeight) % source.getHeight()));
            }
        }
    }

    private static Optional<BufferedImage> read(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void drawGlyphs(String text, int x, int y, int colour) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                fill(x + i * Font.GLYPH_WIDTH, y, x + i * Font.GLYPH_WIDTH + 5, y + 7, colour);
            }
        }
    }

    /** Blends an ARGB colour over the pixel, if it lies inside the image. */
    private void paint(int x, int y, int colour) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int alpha = colour >>> 24;
        if (alpha == 0xFF) {
            image.setRGB(x, y, colour);
            return;
        }
        int below = image.getRGB(x, y);
        int out = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int mixed = ((colour >> shift & 0xFF) * alpha + (below >> shift & 0xFF) * (0xFF - alpha)) / 0xFF;
            out |= mixed << shift;
        }
        image.setRGB(x, y, out);
    }
}
