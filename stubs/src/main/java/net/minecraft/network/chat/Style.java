// Stand-in of Minecraft's Style: only the colour a component is shown in.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public ChatFormatting getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        return new Style(format);
    }
}
