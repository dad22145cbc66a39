// Stand-in of Minecraft's Font for this project: every glyph is the same width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
