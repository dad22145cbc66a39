package com.zalrerix.createironvaults.mixin.client;

import com.zalrerix.createironvaults.client.gui.PresetButton;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchScreen;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import net.createmod.catnip.gui.AbstractSimiScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a preset button to Create's threshold-switch screen next to each of the
 * on-above and off-below inputs. Each button drives its own input, bounded by the
 * switch's min and max level.
 */
@Mixin(ThresholdSwitchScreen.class)
public abstract class ThresholdSwitchPresetsMixin extends AbstractSimiScreen {
    @Shadow
    private ScrollInput offBelow;
    @Shadow
    private ScrollInput onAbove;
    @Shadow
    private ThresholdSwitchBlockEntity blockEntity;

    /** How far left of the screen's left edge the preset buttons are placed. */
    private static final int CIV$MARGIN = 22;

    /**
     * At TAIL, Create's init has already created the scroll inputs.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void civ$addThresholdPresets(CallbackInfo ci) {
        // If any shadowed field is unset, no preset buttons are added instead of failing.
        if (this.onAbove == null || this.offBelow == null || blockEntity == null)
            return;

        // Bounds are passed as method references, so the switch's min and max are read when needed
        // rather than fixed at init.
        addRenderableWidgets(
            new PresetButton(this.guiLeft - CIV$MARGIN, this.onAbove.getY(), this.onAbove,
                blockEntity::getMinLevel, blockEntity::getMaxLevel),
            new PresetButton(this.guiLeft - CIV$MARGIN, this.offBelow.getY(), this.offBelow,
                blockEntity::getMinLevel, blockEntity::getMaxLevel));
    }
}
