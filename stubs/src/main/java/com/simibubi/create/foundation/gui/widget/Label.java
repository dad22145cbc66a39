// Stand-in of Create's Label for this project: a line of text on a screen.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Label extends AbstractSimiWidget {
    public Component text;

    public Label(int x, int y, Component text) {
        super(x, y, Minecraft.getInstance().font.width(text), 10);
        this.text = text;
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.drawString(Minecraft.getInstance().font, text, getX(), getY(), 0xFFFFFFFF, false);
    }
}
