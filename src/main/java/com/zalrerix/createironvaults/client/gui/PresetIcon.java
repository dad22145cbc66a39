/*
 * Each icon draws one 16x16 cell of a single 80x16 sheet, choosing the column by its cell index.
 * The constants run from MIN at cell 0 to MAX at cell 4.
 */
package com.zalrerix.createironvaults.client.gui;

import com.zalrerix.createironvaults.CreateIronVaults;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * The icons for {@link PresetButton}, cut from one five-cell strip.
 */
public enum PresetIcon implements ScreenElement {
    MIN(0),
    QUARTER(1),
    HALF(2),
    THREE_QUARTERS(3),
    MAX(4);

    private static final ResourceLocation SHEET =
            CreateIronVaults.asResource("textures/gui/preset_icons.png");

    private static final int SIZE = 16;
    private static final int SHEET_WIDTH = SIZE * 5;
    private static final int SHEET_HEIGHT = SIZE;

    private final int cell;

    PresetIcon(int cell) {
        this.cell = cell;
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        // The u offset is cell * 16 and v is 0, with the full sheet size passed so texture
        // coordinates scale correctly; THREE_QUARTERS, for example, reads from u = 48.
        graphics.blit(SHEET, x, y, 0, cell * SIZE, 0, SIZE, SIZE, SHEET_WIDTH, SHEET_HEIGHT);
    }
}
