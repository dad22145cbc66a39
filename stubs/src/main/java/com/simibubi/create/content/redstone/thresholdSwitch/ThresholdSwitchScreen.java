// Stand-in of Create's ThresholdSwitchScreen for this project: the switch's two thresholds as scroll inputs.
package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.foundation.gui.widget.ScrollInput;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ThresholdSwitchScreen extends AbstractSimiScreen {
    private ScrollInput offBelow;
    private ScrollInput onAbove;
    private ThresholdSwitchBlockEntity blockEntity;

    public ThresholdSwitchScreen(ThresholdSwitchBlockEntity blockEntity) {
        super(Component.translatable("create.gui.threshold_switch.title"));
        this.blockEntity = blockEntity;
    }

    /** Each input ranges over the switch's levels, starts at its threshold and writes back to it on change. */
    @Override
    protected void init() {
        setWindowSize(200, 90);
        super.init();
        int min = blockEntity.getMinLevel();
        int max = blockEntity.getMaxLevel();
        // These inputs write straight into the block entity this screen holds and send nothing to
        // the server, whereas Create's screen sends the thresholds to the server when it closes.
        onAbove = new ScrollInput(guiLeft + 130, guiTop + 28, 60, 18).withRange(min, max + 1)
                .calling(state -> blockEntity.onWhenAbove = state).setState(blockEntity.onWhenAbove);
        offBelow = new ScrollInput(guiLeft + 130, guiTop + 56, 60, 18).withRange(min, max + 1)
                .calling(state -> blockEntity.offWhenBelow = state).setState(blockEntity.offWhenBelow);
        addRenderableWidgets(onAbove, offBelow);
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This stub draws plain filled boxes where Create draws a textured background.
        graphics.fill(guiLeft, guiTop, guiLeft + windowWidth, guiTop + windowHeight, 0xFF8A6A3A);
        graphics.fill(guiLeft + 2, guiTop + 2, guiLeft + windowWidth - 2, guiTop + windowHeight - 2, 0xFFC9A66B);
        graphics.drawString(font, title, guiLeft + 8, guiTop + 8, 0xFF2A2014, false);
        String unit = blockEntity.inStacks ? "create.gui.threshold_switch.stacks" : "create.gui.threshold_switch.items";
        graphics.drawString(font, Component.translatable("create.gui.threshold_switch.upper_threshold"),
                guiLeft + 8, guiTop + 33, 0xFF2A2014, false);
        graphics.drawString(font, Component.translatable("create.gui.threshold_switch.lower_threshold"),
                guiLeft + 8, guiTop + 61, 0xFF2A2014, false);
        graphics.drawString(font, Component.translatable(unit), guiLeft + 130, guiTop + 78, 0xFF2A2014, false);
    }
}
