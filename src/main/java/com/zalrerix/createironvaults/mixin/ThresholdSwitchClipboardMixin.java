package com.zalrerix.createironvaults.mixin;

import com.simibubi.create.content.equipment.clipboard.ClipboardCloneable;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Lets threshold switches be copied with a clipboard. The on/off thresholds are stored
 * as fractions of the switch's current level range, so they carry over to a switch with
 * a different min/max, together with the stack-counting mode.
 */
@Mixin(ThresholdSwitchBlockEntity.class)
public abstract class ThresholdSwitchClipboardMixin implements ClipboardCloneable {
    @Shadow
    public int onWhenAbove;
    @Shadow
    public int offWhenBelow;
    @Shadow
    public int currentMinLevel;
    @Shadow
    public int currentMaxLevel;
    @Shadow
    public boolean inStacks;

    /**
     * These keys are what readFromClipboard looks up, so renaming them stops older clipboards from
     * pasting.
     */
    private static final String CIV$ON_ABOVE = "CreateIronVaultsOnAbove";
    private static final String CIV$OFF_BELOW = "CreateIronVaultsOffBelow";
    private static final String CIV$IN_STACKS = "CreateIronVaultsInStacks";

    private ThresholdSwitchBlockEntity civ$self() {
        return (ThresholdSwitchBlockEntity) (Object) this;
    }

    @Override
    public String getClipboardKey() {
        return "ThresholdSwitch";
    }

    @Override
    public boolean writeToClipboard(HolderLookup.Provider registries, CompoundTag tag, Direction side) {
        // Thresholds are written as fractions of the current level range.
        tag.putFloat(CIV$ON_ABOVE, civ$fractionOf(onWhenAbove));
        tag.putFloat(CIV$OFF_BELOW, civ$fractionOf(offWhenBelow));
        tag.putBoolean(CIV$IN_STACKS, inStacks);
        return true;
    }

    @Override
    public boolean readFromClipboard(HolderLookup.Provider registries, CompoundTag tag,
                                     Player player, Direction side, boolean simulate) {
        // Both thresholds are required. A missing stack-mode flag reads as false.
        if (!tag.contains(CIV$ON_ABOVE) || !tag.contains(CIV$OFF_BELOW))
            return false;
        if (simulate)
            return true; // accept before mutating
        // The counting mode is set before refreshing, so the refreshed range matches the pasted
        // mode.
        inStacks = tag.getBoolean(CIV$IN_STACKS);
        civ$self().updateCurrentLevel(); // refresh the level range before mapping the fractions
        onWhenAbove = civ$valueOf(tag.getFloat(CIV$ON_ABOVE));
        offWhenBelow = civ$valueOf(tag.getFloat(CIV$OFF_BELOW));
        // Sync the pasted thresholds to clients.
        civ$self().notifyUpdate();
        return true;
    }

    /**
     * Example: min 0, max 200, value 50 gives 0.25. An empty or inverted range gives 0, and the
     * result is kept within 0 to 1.
     */
    private float civ$fractionOf(int value) {
        int range = currentMaxLevel - currentMinLevel;
        return range <= 0 ? 0 : Mth.clamp((value - currentMinLevel) / (float) range, 0, 1);
    }

    /**
     * Example: 0.25 on a switch with min 0 and max 64 gives 16. The result is rounded and clamped
     * into min..max; an empty range yields min.
     */
    private int civ$valueOf(float fraction) {
        int range = currentMaxLevel - currentMinLevel;
        if (range <= 0)
            return currentMinLevel;
        return Mth.clamp(currentMinLevel + Math.round(range * fraction), currentMinLevel, currentMaxLevel);
    }
}
