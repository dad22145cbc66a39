// Stand-in of Create's IconButton for this project: an 18x18 button showing an icon, running its callback on click.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractSimiWidget {
    protected ScreenElement icon;

    public IconButton(int x, int y, ScreenElement icon) {
        super(x, y, 18, 18);
        this.icon = icon;
    }

    public void setIcon(ScreenElement icon) {
        this.icon = icon;
    }

    public ScreenElement getIcon() {
        return icon;
    }

    public void setToolTip(Component text) {
        toolTip.clear();
        toolTip.add(text);
    }

    /**
     * Plain filled rectangles replace the button textures Create draws, with the icon still drawn
     * one pixel in.
     */
    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered ? 0xFFFFFFFF : 0xFF3A3A3A);
        graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, active ? 0xFF8B8B8B : 0xFF555555);
        icon.render(graphics, getX() + 1, getY() + 1);
    }
}
