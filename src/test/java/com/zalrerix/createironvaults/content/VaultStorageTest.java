/*
 * Covers how tiered vaults place and join into structures, and what their shared item handler
 * reports. Every test runs with the three extra mods loaded and reads storage through the block
 * item-handler capability, so each assertion reflects what other blocks would see. The cases cover
 * axis choice on placing and structures forming on a tick and splitting on a break. They also
 * cover inventory bounds for vaults, silos and containers, per-tier slots and stack limits from
 * config, loading saves under a smaller capacity, vertical stacking and comparator throttling.
 */
package com.zalrerix.createironvaults.content;

import static com.simibubi.create.content.logistics.vault.ItemVaultBlock.HORIZONTAL_AXIS;
import static com.simibubi.create.content.logistics.vault.ItemVaultBlock.LARGE;
import static net.minecraft.core.BlockPos.ZERO;
import static net.minecraft.core.HolderLookup.Provider.EMPTY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.simibubi.create.api.packager.InventoryIdentifier;
import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVSilos;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Placing, multiblocks (vertical ones, silos, containers), capacity, stack limits, comparators. */
class VaultStorageTest {
    final ServerLevel level = TestWorld.open("create_connected", "dndecor", "create_vibrant_vaults");
    final Block iron = TestWorld.vault(VaultTier.IRON);
    final BlockState ironX = iron.defaultBlockState().setValue(HORIZONTAL_AXIS, Axis.X);
    final BlockPos away = new BlockPos(5, 0, 0);

    IItemHandler handler(BlockPos pos) {
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
    }

    /**
     * Uses an iron vault item on the given face and returns the axis of the block placed beside
     * it.
     */
    Axis placed(boolean sneaking, BlockPos against, Direction face) {
        TestWorld.useOn(TestWorld.player(level, sneaking), new ItemStack(iron), against, face);
        return level.getBlockState(against.relative(face)).getValue(HORIZONTAL_AXIS);
    }

    @Test
    void placingAgainstTheSameVaultTakesItsAxisElseThePlayersFacing() {
        level.setBlock(ZERO, ironX, 3);
        level.setBlock(away, TestWorld.vault(VaultTier.COPPER).defaultBlockState().setValue(HORIZONTAL_AXIS, Axis.X), 3);
        // On top of the X iron vault the new block takes X. Sneaking, or placing on the copper
        // vault, falls back to Z, the axis the test player gives.
        assertEquals(List.of(Axis.X, Axis.Z, Axis.Z), List.of(placed(false, ZERO, Direction.UP),
                placed(true, ZERO, Direction.EAST), placed(false, away, Direction.UP)));
    }

    @Test
    void aSquareOfFourSharesOneHandlerAndSplitsWhenAMemberBreaks() {
        List<BlockPos> square = TestWorld.box(0, 0, 0, 0, 1, 1);
        TestWorld.build(level, ironX, square);
        // Two wide is not large; LARGE only appears on the width-three structure below.
        assertFalse(level.getBlockState(square.get(0)).getValue(LARGE));
        // Four blocks of 45 give slots 0 to 179, so 179 is the last slot of the shared handler.
        handler(square.get(0)).insertItem(179, new ItemStack(Items.DIRT, 64), false);
        // Every member returns the same 180-slot view holding the 64 dirt.
        for (BlockPos pos : square) assertEquals(List.of(180, 64), List.of(handler(pos).getSlots(), handler(pos).getStackInSlot(179).getCount()));
        TestWorld.player(level, false).gameMode.destroyBlock(square.get(3));
        level.tick();
        // The only drop is the 64 dirt, so slot 179 was stored in the broken member.
        assertEquals(List.of(64), level.droppedStacks.stream().map(ItemStack::getCount).toList());
        // Three blocks cannot keep the square, so each falls back to its own 45 slots.
        for (BlockPos pos : square.subList(0, 3)) assertEquals(45, handler(pos).getSlots());
    }

    @Test
    void aWidthThreeStructureIsLargeAndReplacesTheHandlersAskedBeforeItFormed() {
        List<BlockPos> nine = TestWorld.box(0, 0, 0, 0, 2, 2);
        for (BlockPos pos : nine) level.setBlock(pos, ironX, 3);
        // Before a tick the structure has not formed, and the handler has only the block's own 45
        // slots.
        assertEquals(45, handler(nine.get(8)).getSlots());
        level.tick();
        // The same lookup after the tick returns the formed 405-slot handler, not the earlier one.
        assertEquals(9 * 45, handler(nine.get(8)).getSlots());
        for (BlockPos pos : nine) assertEquals(true, level.getBlockState(pos).getValue(LARGE));
    }

    @Test
    void theInventoryIdentifierOfVaultSiloAndContainerCoversExactlyTheStructureFromAnyMember() {
        BlockState container = CIVContainers.containerBlock(CIVContainers.variants().get(0)).defaultBlockState().setValue(HORIZONTAL_AXIS, Axis.X);
        for (var structure : List.of(Map.entry(ironX, List.of(ZERO)), Map.entry(ironX, TestWorld.box(10, 0, 0, 12, 1, 1)),
                Map.entry(CIVSilos.siloBlock(VaultTier.GOLD).defaultBlockState(), TestWorld.box(20, 0, 0, 21, 2, 1)),
                Map.entry(container, TestWorld.box(30, 0, 0, 32, 1, 1)))) {
            List<BlockPos> blocks = structure.getValue();
            TestWorld.build(level, structure.getKey(), blocks);
            // The expected bounds come from the first and last box positions, the box's opposite
            // corners. Collecting into a set checks that every member gives the same single
            // identifier.
            assertEquals(Set.of(new InventoryIdentifier.Bounds(BoundingBox.fromCorners(blocks.getFirst(), blocks.getLast()))),
                    blocks.stream().map(pos -> ((MultiInventoryBlockEntity) level.getBlockEntity(pos)).getInvId()).collect(Collectors.toSet()));
        }
    }

    @Test
    void slotsAndStackLimitsFollowTheTierConfig() {
        // With these settings copper at multiplier 0.5 gets 15 slots and gold with capacity 10
        // gets 10, while iron keeps 45.
        TestWorld.config(0.5, "multiplier", "copper");
        TestWorld.config(10, "capacity", "gold");
        TestWorld.build(level, ironX, List.of(ZERO));
        TestWorld.build(level, TestWorld.vault(VaultTier.COPPER).defaultBlockState(), List.of(away));
        TestWorld.build(level, TestWorld.vault(VaultTier.GOLD).defaultBlockState(), List.of(away.above()));
        assertEquals(List.of(45, 15, 10), List.of(handler(ZERO).getSlots(), handler(away).getSlots(), handler(away.above()).getSlots()));
        List<Item> items = List.of(Items.DIRT, Items.ENDER_PEARL, Items.DIAMOND_SWORD, new Item(new Item.Properties().stacksTo(99)));
        for (int i = 0; i < 4; i++) handler(ZERO).insertItem(i, new ItemStack(items.get(i), 200), false);
        // Iron raises 64 to 80 and 16 to 20; a single-item stack stays 1, and the 99-stack item
        // stays at 99.
        assertEquals(List.of(80, 20, 1, 99), items.stream().map(i -> handler(ZERO).getStackInSlot(items.indexOf(i)).getCount()).toList());
    }

    @Test
    void aVaultLoadedUnderASmallerCapacityShrinksOnlyAsFarAsItsItemsAllow() {
        TestWorld.config(60, "capacity", "iron");
        TestWorld.build(level, ironX, List.of(ZERO));
        TieredVaultBlockEntity vault = (TieredVaultBlockEntity) level.getBlockEntity(ZERO);
        // Slot 59 exists only while capacity is 60.
        vault.getInventoryOfBlock().setStackInSlot(59, new ItemStack(Items.DIRT, 7));
        CompoundTag sparse = vault.saveWithoutMetadata(EMPTY);
        for (int i = 0; i < 60; i++) vault.getInventoryOfBlock().setStackInSlot(i, new ItemStack(Items.DIRT, 80));
        CompoundTag full = vault.saveWithoutMetadata(EMPTY);
        TestWorld.config(45, "capacity", "iron");
        vault.loadWithComponents(sparse, EMPTY);
        // The sparse save has one stack, which fits in 45 slots, so it shrinks to 45 and keeps the
        // 7 dirt.
        assertEquals(List.of(45, 7), List.of(handler(ZERO).getSlots(), vault.getCurrentValue()));
        vault.loadWithComponents(full, EMPTY);
        // The full save needs all 60 slots, so it keeps 60 slots and all 4800 items.
        assertEquals(List.of(60, 60 * 80), List.of(handler(ZERO).getSlots(), vault.getCurrentValue()));
    }

    @Test
    void verticalVaultsPlaceWithoutAxisAndStackUpToThreeHigh() {
        Block vertical = CIVBlocks.vaultBlock(new VaultVariant(VaultTier.IRON, VaultType.ITEM_VAULT, true, VaultColour.NONE));
        level.setBlock(ZERO, vertical.defaultBlockState(), 3);
        // Each use places on top of the block at y, so blocks land at y 1, 2 and 3.
        for (int y = 0; y < 3; y++) TestWorld.useOn(TestWorld.player(level, false), new ItemStack(vertical), new BlockPos(0, y, 0), Direction.UP);
        // Vertical blocks carry no horizontal axis property.
        assertFalse(level.getBlockState(new BlockPos(0, 3, 0)).hasProperty(HORIZONTAL_AXIS));
        level.tick();
        // y 0 to 2 join into 135 slots, and the fourth block at y 3 stays on its own with 45.
        assertEquals(List.of(135, 45), List.of(handler(new BlockPos(0, 2, 0)).getSlots(), handler(new BlockPos(0, 3, 0)).getSlots()));
    }

    int tenChanges() {
        for (int i = 0; i < 10; i++) handler(ZERO).insertItem(i, new ItemStack(Items.DIRT), false);
        return level.comparatorUpdates(ZERO);
    }

    @Test
    void comparatorsRefreshOnceAtTheEndOfTheTickUnlessTheThrottleIsOff() {
        TestWorld.build(level, ironX, List.of(ZERO));
        // With throttling, none of the ten inserts refreshes comparators right away.
        assertEquals(0, tenChanges());
        level.tick();
        level.tick();
        // The ten changes fold into one refresh at the end of the tick, and the second tick adds
        // none.
        assertEquals(1, level.comparatorUpdates(ZERO));
        TestWorld.config(false, "performance", "throttleComparators");
        // Without the throttle each insert refreshes at once, so the count is the earlier 1 plus
        // 10.
        assertEquals(11, tenChanges());
    }
}
