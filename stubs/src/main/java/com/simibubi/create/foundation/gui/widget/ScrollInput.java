// Stand-in of Create's ScrollInput for this project: a number picked by scrolling within [min, max).
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

public class ScrollInput extends AbstractSimiWidget {
    protected int state;
    protected int min;
    /** Exclusive. */
    protected int max = 1;
    protected Component title = Component.empty();
    @Nullable
    protected Label displayLabel;
    @Nullable
    private Consumer<Integer> onScroll;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    public ScrollInput titled(MutableComponent title) {
        this.title = title;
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

    public Component getTitle() {
        return title;
    }

    /** Tells the listener the current state. */
    public void onChanged() {
        if (displayLabel != null) displayLabel.text = valueText();
        if (onScroll != null) onScroll.accept(state);
    }

    /** One step per notch, ten with shift; kept within the range. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY) || scrollY == 0) return false;
        int step = (int) Math.signum(scrollY) * (Screen.hasShiftDown() ? 10 : 1);
        int next = Mth.clamp(state + step, min, max - 1);
        if (next == state) return true;
        setState(next);
        onChanged();
        return true;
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
