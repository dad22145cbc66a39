package com.zalrerix.createironvaults.client.gui;

import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import java.util.function.IntSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * One button that cycles its {@link ScrollInput} through
 * {@code minimum -> a quarter -> half -> three quarters -> maximum} and wraps back to the
 * minimum. With shift held it jumps to the maximum, or from the maximum to the minimum.
 *
 * The current level is read back as the preset nearest the input's value, so a value typed
 * into the field moves the cycle along with it.
 */
public class PresetButton extends IconButton {

    /**
     * FRACTIONS, KEYS and ICONS are indexed by the same level. PresetIcon must keep at least five
     * constants in this order.
     */
    private static final float[] FRACTIONS = { 0f, 0.25f, 0.5f, 0.75f, 1f };
    private static final String[] KEYS = { "min", "quarter", "half", "three_quarters", "max" };
    private static final PresetIcon[] ICONS = PresetIcon.values();

    private static final int LOWEST = 0;
    private static final int HIGHEST = FRACTIONS.length - 1;

    private final ScrollInput input;
    private final IntSupplier floor;
    private final IntSupplier ceiling;
    /**
     * -1 matches no level, so the first refresh always sets the icon and tooltip.
     */
    private int shown = -1;

    public PresetButton(int x, int y, ScrollInput input, IntSupplier floor, IntSupplier ceiling) {
        super(x, y, ICONS[LOWEST]);
        this.input = input;
        this.floor = floor;
        this.ceiling = ceiling;
        withCallback(this::cycle);
        refresh();
    }

    private void cycle() {
        int current = level();
        boolean jump = Screen.hasShiftDown();

        // With shift held, the maximum goes to the minimum and any other level goes to the
        // maximum. Otherwise the level steps up by one and wraps from the maximum to the minimum.
        int next = jump
                ? (current == HIGHEST ? LOWEST : HIGHEST)
                : (current == HIGHEST ? LOWEST : current + 1);

        input.setState(valueOf(next, floor.getAsInt(), ceiling.getAsInt()));
        input.onChanged();
        refresh();
    }

    @Override
    protected void beforeRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.beforeRender(graphics, mouseX, mouseY, partialTicks);
        // Refreshing every frame lets typed values move the icon. The early return keeps the
        // tooltip from being rebuilt unless the level changes.
        refresh();
    }

    private void refresh() {
        int level = level();
        if (level == shown) return;
        shown = level;

        setIcon(ICONS[level]);
        setToolTip(Component.translatable("gui.create_iron_vaults.preset.tooltip",
                Component.translatable("gui.create_iron_vaults.preset." + KEYS[level])));
        getToolTip().add(Component.translatable("gui.create_iron_vaults.preset.shift")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /** The cycle level nearest the input as it currently stands, whatever put it there. */
    private int level() {
        int value = input.getState();
        int floor = this.floor.getAsInt();
        int ceiling = this.ceiling.getAsInt();

        int nearest = LOWEST;
        // Distances are longs so that wide int ranges cannot overflow. A tie keeps the lower
        // level. With floor 1 and ceiling 100 the levels sit at 1, 26, 51, 75 and 100, so 38 reads
        // as the quarter level.
        long gap = Long.MAX_VALUE;
        for (int level = 0; level < FRACTIONS.length; level++) {
            long distance = Math.abs((long) valueOf(level, floor, ceiling) - value);
            if (distance < gap) {
                gap = distance;
                nearest = level;
            }
        }
        return nearest;
    }

    private static int valueOf(int level, int floor, int ceiling) {
        float fraction = FRACTIONS[level];
        // The ends return floor and ceiling exactly, with no float rounding.
        if (fraction <= 0f) return floor;
        if (fraction >= 1f) return ceiling;
        // This interpolates across the span from floor. For example, floor 1, ceiling 100 and 0.25
        // gives round(25.75) = 26.
        return Mth.clamp(Math.round(floor + (ceiling - floor) * fraction), floor, ceiling);
    }
}
