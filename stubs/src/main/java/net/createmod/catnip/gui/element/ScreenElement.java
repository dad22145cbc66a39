// Stand-in of Catnip's ScreenElement for this project: something drawn at a point, such as an icon.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;

public interface ScreenElement {
    void render(GuiGraphics graphics, int x, int y);
}
