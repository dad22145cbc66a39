// Stand-in of Catnip's AbstractSimiScreen for this project: a screen with a centred window of a set size.
package net.createmod.catnip.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiScreen extends Screen {
    protected int windowWidth;
    protected int windowHeight;
    protected int guiLeft;
    protected int guiTop;

    protected AbstractSimiScreen(Component title) {
        super(title);
    }

    protected AbstractSimiScreen() {
        this(Component.empty());
    }

    protected void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    /** Centres the window; subclasses set its size first and add their widgets after. */
    @Override
    protected void init() {
        guiLeft = (width - windowWidth) / 2;
        guiTop = (height - windowHeight) / 2;
    }

    @SafeVarargs
    protected final <W extends GuiEventListener & Renderable> void addRenderableWidgets(W... widgets) {
        for (W widget : widgets) addRenderableWidget(widget);
    }

    /** The window is drawn over the background, under the widgets. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderWindow(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
