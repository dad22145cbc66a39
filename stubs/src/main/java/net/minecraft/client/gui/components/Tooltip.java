// Stand-in of Minecraft's Tooltip for this project: the text a widget shows when hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    public static Tooltip create(Component message) {
        return new Tooltip();
    }
}
