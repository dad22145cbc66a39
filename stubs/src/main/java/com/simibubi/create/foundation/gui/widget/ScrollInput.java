// Stand-in of Create's ScrollInput for this project: a number shown in its label and told to a listener.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ScrollInput extends AbstractSimiWidget {
    protected int state;
    @Nullable
    protected Label displayLabel;
    @Nullable
    private Consumer<Integer> onScroll;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * The bounds are ignored in this stub, so setState never clamps, unlike Create, which stores
     * min and max and keeps the state between them.
     */
    public ScrollInput withRange(int min, int max) {
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    /**
     * The title is dropped in this stub, unlike Create, which shows it in the tooltip.
     */
    public ScrollInput titled(MutableComponent title) {
        return this;
    }

    public ScrollInput writingTo(Label label) {
        displayLabel = label;
        return this;
    }

    public ScrollInput setState(int state) {
        this.state = state;
        if (displayLabel != null) displayLabel.text = valueText();
        return this;
    }

    public int getState() {
        return state;
    }

    public void onChanged() {
        if (displayLabel != null) displayLabel.text = valueText();
        if (onScroll != null) onScroll.accept(state);
    }

    protected Component valueText() {
        return Component.literal(String.valueOf(state));
    }

    @Override
    protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered ? 0xFF5A5A5A : 0xFF2A2A2A);
        graphics.drawString(Minecraft.getInstance().font, valueText(), getX() + 3, getY() + (height - 8) / 2,
                0xFFFFFFFF, true);
    }
}
