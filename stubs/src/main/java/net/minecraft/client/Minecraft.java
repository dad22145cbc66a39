// Stand-in of Minecraft's client for this project: the open screen, its window and the input the host sends it.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    @Nullable
    public Screen screen;
    private int mouseX;
    private int mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Closes the open screen and opens this one at the window size, drawing one frame. */
    public void setScreen(@Nullable Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) {
            next.init(this, WIDTH, HEIGHT);
            render();
        }
    }

    /** Draws one frame of the open screen, the mouse where the last input put it. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, WIDTH, HEIGHT, 0xFF000000);
        if (screen != null) screen.render(graphics, mouseX, mouseY, 0f);
        return image;
    }

    public void saveScreenshot(Path file) throws IOException {
        ImageIO.write(render(), "png", file.toFile());
    }

    /** Presses and releases the left button at (x, y), then draws a frame. */
    public void click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        if (screen != null) screen.mouseClicked(x, y, 0);
        if (screen != null) screen.mouseReleased(x, y, 0);
        render();
    }

    public void click(AbstractWidget widget) {
        click(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
    }

    /** Presses a key by its GLFW code, e.g. 259 backspace, 256 escape. */
    public void press(int key) {
        if (screen != null) screen.keyPressed(key, 0, 0);
        render();
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (screen != null) screen.charTyped(c, 0);
        }
        render();
    }
}
