/*
 * Exercises a Create threshold switch placed next to a tiered vault: the level range it reads,
 * clipboard copy and paste between switches on storages of different size, and the preset buttons
 * its screen gains. switchOn builds the storage and the switch and ticks once, copy and paste wrap
 * the clipboard handler, and clicks drives a preset button with shift held or not. Thresholds
 * travel as fractions of the source range and are rescaled onto the target range, so 1800 of 7200
 * becomes 540 of 2160.
 */
package com.zalrerix.createironvaults.content;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.equipment.clipboard.ClipboardCloneable;
import com.simibubi.create.content.equipment.clipboard.ClipboardValueSettingsHandler;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchScreen;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.client.gui.PresetButton;
import com.zalrerix.createironvaults.client.gui.PresetIcon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** A threshold switch reading tiered storage, clipboard copy and paste, preset buttons. */
class ThresholdSwitchTest {
    /**
     * One shared client; the screen tests open their screens on it and click and render through
     * it.
     */
    static final Minecraft MC = Minecraft.getInstance();
    final ServerLevel level = TestWorld.open();

    /** A vault of the tier (none if null) and length along X at z, and a switch at z + 1 facing it, after a tick. */
    ThresholdSwitchBlockEntity switchOn(VaultTier tier, int length, int z) {
        if (tier != null) TestWorld.build(level, TestWorld.vault(tier).defaultBlockState()
                .setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X), TestWorld.box(0, 0, z, length - 1, 0, z));
        BlockPos pos = new BlockPos(0, 0, z + 1);
        level.setBlock(pos, AllBlocks.THRESHOLD_SWITCH.get().defaultBlockState().setValue(ThresholdSwitchBlock.FACING, Direction.SOUTH), 3);
        // The tick lets the switch pick up the storage beside it before its levels are read.
        level.tick();
        return (ThresholdSwitchBlockEntity) level.getBlockEntity(pos);
    }

    @Test
    void aSwitchFacingATieredVaultReadsTheWholeStructure() {
        // Two iron blocks along X give 90 slots of 80, so the max level is 7200.
        ThresholdSwitchBlockEntity be = switchOn(VaultTier.IRON, 2, 0);
        IItemHandler vault = level.getCapability(Capabilities.ItemHandler.BLOCK, BlockPos.ZERO, null);
        vault.insertItem(60, new ItemStack(Items.DIRT, 75), false);
        // Stock is 75 + 9 = 84, taken from slots 60 and 0, which lie in different members of the
        // structure.
        vault.insertItem(0, new ItemStack(Items.COBBLESTONE, 9), false);
        level.tick();
        assertEquals(List.of(0, 84, 90 * 80), List.of(be.getMinLevel(), be.getStockLevel(), be.getMaxLevel()));
    }

    /** A switch reading 0..7200 with these thresholds, counting stacks, copied to a clipboard. */
    CompoundTag copy(int on, int off) {
        ThresholdSwitchBlockEntity from = switchOn(VaultTier.IRON, 2, 0);
        from.onWhenAbove = on;
        from.offWhenBelow = off;
        from.inStacks = true;
        CompoundTag clipboard = new CompoundTag();
        assertEquals(true, ClipboardValueSettingsHandler.copy(clipboard, from, Direction.UP));
        return clipboard;
    }

    /** Pastes onto a switch at 7 / 7 reading a copper vault (0..2160) or nothing: whether taken, then (on, off, in stacks). */
    List<Object> paste(CompoundTag clipboard, VaultTier onto) {
        // The z values keep each target away from the source at z 0 and 1: either a copper block
        // at z 5 with its switch at z 6, or no storage and a switch at z 10.
        ThresholdSwitchBlockEntity to = switchOn(onto, 1, onto == null ? 9 : 5);
        to.onWhenAbove = to.offWhenBelow = 7;
        // Starting the target at 7 / 7 in item mode makes every value the paste writes visible.
        to.inStacks = false;
        return List.of(ClipboardValueSettingsHandler.paste(clipboard, to, null, Direction.UP), to.onWhenAbove, to.offWhenBelow, to.inStacks);
    }

    @Test
    void pastingCarriesClampedFractionsOfEachRangeAndTheStackMode() {
        // 1800 and 900 of 7200 are 0.25 and 0.125, giving 540 and 270 of 2160.
        assertEquals(List.of(true, 540, 270, true), paste(copy(1800, 900), VaultTier.COPPER));
        // 9000 of 7200 is 1.25, clamped to 1 for 2160; -5 falls below 0 and clamps to 0.
        assertEquals(List.of(true, 2160, 0, true), paste(copy(9000, -5), VaultTier.COPPER));
        // With nothing to read, the target range is 0..0, so both thresholds become 0.
        assertEquals(List.of(true, 0, 0, true), paste(copy(1800, 900), null));
    }

    @Test
    void aPartialClipboardIsRefusedSimulatingChangesNothingAndStrayFractionsAreClamped() {
        CompoundTag clipboard = copy(1800, 900);
        CompoundTag data = clipboard.getCompound("ThresholdSwitch");
        ThresholdSwitchBlockEntity to = switchOn(VaultTier.COPPER, 1, 5);
        // Simulating returns true yet leaves the new switch at its defaults: 0, 0 and item mode.
        assertEquals(List.of(true, 0, 0, false), List.of(((ClipboardCloneable) to).readFromClipboard(null, data, null, null, true),
                to.onWhenAbove, to.offWhenBelow, to.inStacks));
        for (String key : List.of("CreateIronVaultsOnAbove", "CreateIronVaultsOffBelow")) {
            // Each pass drops one key from a copy, so data itself keeps both keys for the last
            // step.
            CompoundTag partial = data.copy();
            partial.remove(key);
            clipboard.put("ThresholdSwitch", partial);
            // A missing key makes paste return false and leaves 7, 7 and item mode untouched.
            assertEquals(List.of(false, 7, 7, false), paste(clipboard, VaultTier.COPPER));
        }
        data.putFloat("CreateIronVaultsOnAbove", 1.5f);
        clipboard.put("ThresholdSwitch", data);
        // 1.5 clamps to 1 for 2160, while the untouched off fraction 0.125 still gives 270.
        assertEquals(List.of(true, 2160, 270, true), paste(clipboard, VaultTier.COPPER));
    }

    /** Clicks the button n times, with shift held or not; the input's state after each click. */
    static List<Integer> clicks(PresetButton button, ScrollInput input, int n, boolean shift) {
        // Shift is reset after the clicks so later clicks and tests start unshifted.
        Screen.setShiftDown(shift);
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            MC.click(button);
            states.add(input.getState());
        }
        Screen.setShiftDown(false);
        return states;
    }

    @Test
    void eachInputHasAPresetButtonBesideItSteppingThroughTheRange() {
        ThresholdSwitchBlockEntity be = switchOn(VaultTier.IRON, 1, 0);
        MC.setScreen(new ThresholdSwitchScreen(be));
        List<?> widgets = MC.screen.children();
        // The children are the two scroll inputs first, then their two preset buttons in the same
        // order.
        assertEquals(4, widgets.size());
        for (int i = 0; i < 2; i++) {
            ScrollInput input = (ScrollInput) widgets.get(i);
            PresetButton button = (PresetButton) widgets.get(i + 2);
            assertEquals(List.of(true, input.getY()), List.of(button.getX() < input.getX(), button.getY()));
            // One iron block reads 0..3600, so plain clicks step by quarters and wrap from the max
            // back to 0.
            assertEquals(List.of(900, 1800, 2700, 3600, 0, 900), clicks(button, input, 6, false));
            assertEquals(false, MC.render().getRGB(button.getX() + 9, button.getY() + 9) == 0xFFFF00FF);
        }
        // Six clicks leave each input at 900, and both thresholds follow their inputs.
        assertEquals(List.of(900, 900), List.of(be.onWhenAbove, be.offWhenBelow));
    }

    @Test
    void shiftJumpsAndATypedValueMovesTheButtonToTheNearestLevel() {
        MC.setScreen(new ThresholdSwitchScreen(switchOn(VaultTier.IRON, 1, 0)));
        ScrollInput input = (ScrollInput) MC.screen.children().get(1);
        PresetButton button = (PresetButton) MC.screen.children().get(3);
        // Shifted clicks jump between the ends: 3600, then 0, then 3600.
        assertEquals(List.of(3600, 0, 3600), clicks(button, input, 3, true));
        List<Object> icons = new ArrayList<>();
        // The icon shows the level nearest the typed value: 2000 is nearest 1800, 3200 nearest
        // 3600, 450 lies midway and goes to 0, and 451 goes to 900.
        for (int typed : new int[] {2000, 3200, 450, 451}) {
            input.setState(typed);
            MC.render();
            icons.add(button.getIcon());
        }
        assertEquals(List.of(PresetIcon.HALF, PresetIcon.MAX, PresetIcon.MIN, PresetIcon.QUARTER), icons);
        // From 451, shown as the quarter, a plain click steps to the next level, 1800.
        assertEquals(List.of(1800), clicks(button, input, 1, false));
        input.setState(900);
        // From 900 a shifted click jumps straight to the max.
        assertEquals(List.of(3600), clicks(button, input, 1, true));
    }
}
