// Stand-in of Create's AbstractSimiWidget for this project: a widget with a tooltip list and a click callback.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    protected final List<Component> toolTip = new ArrayList<>();
    private Runnable callback = () -> { };

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractSimiWidget> T withCallback(Runnable callback) {
        this.callback = callback;
        return (T) this;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        callback.run();
    }

    /**
     * No afterRender step follows doRender here, unlike Create, which calls one after it.
     */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        beforeRender(graphics, mouseX, mouseY, partialTicks);
        doRender(graphics, mouseX, mouseY, partialTicks);
    }

    protected void beforeRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
