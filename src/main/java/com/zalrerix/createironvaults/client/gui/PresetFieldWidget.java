/*
 * Composite widget that takes over an existing field's bounds. It places a CycleButton of presets
 * at the left and the field to its right, and forwards rendering, mouse and key events to them.
 * Picking a preset converts it to a number in floor..ceiling and hands it to the setter. Only the
 * field takes keyboard input and focus; the picker is reached by mouse.
 */
package com.zalrerix.createironvaults.client.gui;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A numeric field with a preset picker ahead of it.
 *
 * Both children are laid out, drawn and sent mouse and key events by this widget. A drag
 * belongs to whichever child was clicked, until the mouse is released.
 */
public class PresetFieldWidget extends AbstractWidget {

    /**
     * The picker keeps a fixed width, and the field gets what remains after the gap.
     */
    private static final int PICKER_WIDTH = 74;
    private static final int GAP = 4;

    private final CycleButton<Preset> picker;
    private final AbstractWidget field;

    /** The child that currently owns the pointer's drag, if any. */
    private AbstractWidget captured;

    /**
     * Copying the field's position, size and message lets the wrapper sit exactly where the field
     * was. HALF is only the starting label; the setter runs when the picker's value changes.
     */
    public PresetFieldWidget(AbstractWidget field, IntConsumer setter, int floor, int ceiling) {
        super(field.getX(), field.getY(), field.getWidth(), field.getHeight(), field.getMessage());
        this.field = field;

        this.picker = CycleButton.builder(Preset::label)
                .withValues(Preset.values())
                .displayOnlyValue()
                .withInitialValue(Preset.HALF)
                .create(getX(), getY(), PICKER_WIDTH, field.getHeight(), Component.empty(),
                        (button, value) -> setter.accept(value.valueBetween(floor, ceiling)));
    }

    /** Every child, in paint and hit-test order. */
    private List<AbstractWidget> children() {
        // The picker comes first, so it draws first and is tested first for clicks.
        return List.of(picker, field);
    }

    /**
     * Called every frame from renderWidget, so moves or resizes of the wrapper reach the children.
     * A width of 300 places the field at x+78 with width 222; the field never gets narrower than
     * 20.
     */
    private void layout() {
        picker.setPosition(getX(), getY());
        picker.setWidth(PICKER_WIDTH);

        field.setPosition(getX() + PICKER_WIDTH + GAP, getY());
        field.setWidth(Math.max(20, getWidth() - PICKER_WIDTH - GAP));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        for (AbstractWidget child : children()) {
            child.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // An inactive or hidden widget ignores clicks and leaves focus and capture unchanged.
        if (!active || !visible) return false;

        for (AbstractWidget child : children()) {
            if (!child.isMouseOver(mouseX, mouseY)) continue;

            // Clicking the picker unfocuses the field, so later keystrokes stop reaching it.
            field.setFocused(child == field);
            captured = child;
            return child.mouseClicked(mouseX, mouseY, button);
        }

        // A click on neither child, such as in the gap, also drops field focus.
        field.setFocused(false);
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drags go only to the child pressed earlier, even after the pointer leaves it, and are
        // ignored when no press was captured.
        return captured != null && captured.mouseDragged(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Capture is cleared on every release, so the next drag needs a fresh press.
        AbstractWidget owner = captured;
        captured = null;
        return owner != null && owner.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Keys and characters reach only a focused field; the picker gets no keyboard events from
        // this wrapper.
        return field.isFocused() && field.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        return field.isFocused() && field.charTyped(character, modifiers);
    }

    @Override
    public void setFocused(boolean focused) {
        // Losing focus also unfocuses the field; gaining focus leaves the field as it was.
        super.setFocused(focused);
        if (!focused) field.setFocused(false);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    public static int rowHeight() {
        return 20;
    }

    /**
     * The five preset levels of {@code breakWarningStacks}.
     */
    public enum Preset {
        MIN("min", 0f),
        QUARTER("quarter", 0.25f),
        HALF("half", 0.5f),
        THREE_QUARTERS("three_quarters", 0.75f),
        MAX("max", 1f);

        private final String key;
        private final float fraction;

        Preset(String key, float fraction) {
            this.key = key;
            this.fraction = fraction;
        }

        public Component label() {
            return Component.translatable("gui.create_iron_vaults.preset." + key);
        }

        /** The fraction of the ceiling, clamped into {@code [floor, ceiling]}. */
        public int valueBetween(int floor, int ceiling) {
            return switch (this) {
                case MIN -> floor;
                case MAX -> ceiling;
                default -> Math.clamp(Math.round(ceiling * fraction), floor, ceiling);
            };
        }
    }
}
