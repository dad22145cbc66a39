/*
 * Shows a read-only panel of one vault structure's figures, taken from the VaultStats passed in.
 * init builds the label and value rows, then sizes and centres the panel from the widest one.
 * render then paints the panel, title, divider, rows and gauge from top to bottom within those
 * stored bounds, so init must run before render. The gauge lights segments in proportion to the
 * stats' fullness.
 */
package com.zalrerix.createironvaults.client.gui;

import com.zalrerix.createironvaults.content.VaultStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The scanner screen: a compact, centred brass panel listing a vault structure's statistics,
 * with a segmented fill gauge at the bottom. It does not pause the game.
 */
public class VaultScannerScreen extends Screen {
    /**
     * Layout in GUI pixels: LINE is the row pitch, and gauge segments start SEGMENT pixels apart
     * with SEGMENT_WIDTH of each lit, which leaves one-pixel gaps.
     */
    private static final int PADDING = 10;
    private static final int LINE = 12;
    private static final int BAR_HEIGHT = 9;
    private static final int SEGMENT = 3;
    private static final int SEGMENT_WIDTH = 2;

    // Panel palette: a dark outline around two-tone brass plates.
    private static final int OUTLINE = 0xFF221A14;
    private static final int BRASS_LIGHT = 0xFFE6C478;
    private static final int BRASS = 0xFFCEA454;
    private static final int BRASS_DARK = 0xFFA87C3A;
    private static final int SCREEN_RECESS = 0xFF1C2026;
    private static final int SCREEN_GLASS = 0xFF2C343C;
    private static final int READOUT = 0xFF5CC24A;
    private static final int READOUT_FULL = 0xFFA6EE96;
    private static final int TEXT_TITLE = 0xFF2A2014;
    private static final int TEXT_LABEL = 0xFF6B5124;
    private static final int TEXT_VALUE = 0xFF241A0C;

    // Inset per row, by distance from the top or bottom edge; index 0 is the outermost row.
    private static final int[] CORNER = {3, 1, 0};

    private record Row(Component label, Component value) {
    }

    private final VaultStats stats;
    private final List<Row> rows = new ArrayList<>();
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public VaultScannerScreen(VaultStats stats) {
        super(stats.title());
        this.stats = stats;
    }

    @Override
    protected void init() {
        // init can run again, for example after a window resize, so the rows are cleared first to
        // avoid listing each one twice.
        this.rows.clear();
        row("tier", Component.literal(this.stats.tierName()));
        row("structure", Component.literal(this.stats.blocks() + " blocks"));
        row("slots", Component.literal(format(this.stats.totalSlots()) + " (" + this.stats.slotsPerBlock() + " per block)"));
        row("stack_limit", Component.literal(this.stats.stackLimit() + " per slot"));
        row("stored", Component.literal(format(this.stats.storedItems()) + " / " + format(this.stats.capacity())));
        row("used_slots", Component.literal(format(this.stats.usedSlots()) + " / " + format(this.stats.totalSlots())));
        row("kinds", Component.literal(String.valueOf(this.stats.distinctItems())));

        // The width fits the title or the widest row, keeping at least 16 pixels between a label
        // and its right-aligned value.
        int widest = this.font.width(this.title);
        for (Row line : this.rows) {
            widest = Math.max(widest, this.font.width(line.label()) + 16 + this.font.width(line.value()));
        }
        this.panelWidth = widest + PADDING * 2;
        // The height has to cover what render steps through: padding, the title and divider, one
        // LINE per row, the gap above the gauge and the gauge itself. Change both together.
        this.panelHeight = PADDING + LINE * 2 + 4 + this.rows.size() * LINE + 8 + BAR_HEIGHT;
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;
    }

    private void row(String key, Component value) {
        // For example, "tier" becomes the key gui.create_iron_vaults.scanner.tier.
        this.rows.add(new Row(Component.translatable("gui.create_iron_vaults.scanner." + key), value));
    }

    private static String format(long value) {
        // Digits are grouped by the default locale, so 1234567 prints as 1,234,567 in English.
        return String.format("%,d", value);
    }

    /**
     * Fills a panel with its corners stepped inward a little. Done with one-pixel rows so it works
     * at any size without a sprite sheet.
     */
    private static void roundedRect(GuiGraphics graphics, int x, int y, int w, int h, int colour) {
        for (int row = 0; row < h; row++) {
            // Traced with h=10: rows 0 and 9 are inset 3, rows 1 and 8 are inset 1, and the rest
            // span the full width.
            int fromEdge = Math.min(row, h - 1 - row);
            int inset = fromEdge < CORNER.length ? CORNER[fromEdge] : 0;
            graphics.fill(x + inset, y + row, x + w - inset, y + row + 1, colour);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        // Outline, then the brass body, then a one-pixel bevel on the top and bottom edges.
        roundedRect(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, OUTLINE);
        roundedRect(graphics, this.panelX + 1, this.panelY + 1, this.panelWidth - 2, this.panelHeight - 2, BRASS);
        // The inset of 4 matches the body's top row, which starts 1 pixel inside the outline and
        // is stepped 3 further in by CORNER.
        graphics.fill(this.panelX + 4, this.panelY + 1, this.panelX + this.panelWidth - 4, this.panelY + 2, BRASS_LIGHT);
        graphics.fill(this.panelX + 4, this.panelY + this.panelHeight - 2, this.panelX + this.panelWidth - 4, this.panelY + this.panelHeight - 1, BRASS_DARK);

        int x = this.panelX + PADDING;
        int y = this.panelY + PADDING;
        graphics.drawString(this.font, this.title, x, y, TEXT_TITLE, false);
        y += LINE + 2;

        // A two-tone divider under the title.
        graphics.fill(x, y, this.panelX + this.panelWidth - PADDING, y + 1, BRASS_DARK);
        graphics.fill(x, y + 1, this.panelX + this.panelWidth - PADDING, y + 2, BRASS_LIGHT);
        y += 4;

        for (Row line : this.rows) {
            graphics.drawString(this.font, line.label(), x, y, TEXT_LABEL, false);
            int valueWidth = this.font.width(line.value());
            // Values are right-aligned against the inner padding.
            graphics.drawString(this.font, line.value(), this.panelX + this.panelWidth - PADDING - valueWidth, y, TEXT_VALUE, false);
            y += LINE;
        }

        drawGauge(graphics, x, y + 4, this.panelWidth - PADDING * 2);
    }

    private void drawGauge(GuiGraphics graphics, int x, int y, int width) {
        // Outline, then a recessed glass that the lit segments read against.
        graphics.fill(x, y, x + width, y + BAR_HEIGHT, OUTLINE);
        graphics.fill(x + 1, y + 1, x + width - 1, y + BAR_HEIGHT - 1, SCREEN_RECESS);

        int inner = width - 4;
        // n segments need 3n-1 pixels because the last one has no trailing gap, hence (inner+1)/3.
        // With width 100, inner is 96 and 32 segments fit.
        int segments = Math.max(1, (inner + 1) / SEGMENT);
        float fullness = Math.min(1f, this.stats.fullness());
        // Rounding up lights a segment for any non-zero fill: 32 segments at 1% gives ceil(0.32) =
        // 1.
        int lit = (int) Math.ceil(segments * fullness);
        // The brighter colour starts at 0.999, so a fullness a hair below 1 still shows as full.
        int colour = fullness >= 0.999f ? READOUT_FULL : READOUT;

        for (int i = 0; i < segments; i++) {
            int sx = x + 2 + i * SEGMENT;
            graphics.fill(sx, y + 2, sx + SEGMENT_WIDTH, y + BAR_HEIGHT - 2, i < lit ? colour : SCREEN_GLASS);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
