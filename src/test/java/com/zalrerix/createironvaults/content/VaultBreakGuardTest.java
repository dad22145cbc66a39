/*
 * Checks the guard on breaking a stocked tiered vault. A player's first break is cancelled with a
 * gold chat warning, and a second break of the same block by the same player within 200 ticks goes
 * through and spills the items. stock fills the first slots of one block's own inventory with
 * stacks of ten dirt, placing an iron vault if the spot is empty. breaks ticks the level first and
 * then has the player break a block.
 */
package com.zalrerix.createironvaults.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.zalrerix.createironvaults.TestWorld;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Breaking a well-stocked vault block is cancelled once with a warning, then goes through. */
class VaultBreakGuardTest {
    final ServerLevel level = TestWorld.open();
    final ServerPlayer player = TestWorld.player(level, false);
    final BlockPos a = BlockPos.ZERO;
    final BlockPos b = new BlockPos(5, 0, 0);

    static void stock(Level level, BlockPos pos, int stacks) {
        if (level.getBlockState(pos).isAir()) level.setBlock(pos, TestWorld.vault(VaultTier.IRON).defaultBlockState(), 3);
        TieredVaultBlockEntity vault = (TieredVaultBlockEntity) level.getBlockEntity(pos);
        // Slots are set on the block's own inventory, so the stacks belong to that one member even
        // inside a larger structure.
        for (int i = 0; i < stacks; i++) vault.getInventoryOfBlock().setStackInSlot(i, new ItemStack(Items.DIRT, 10));
    }

    boolean breaks(BlockPos pos, int ticksBefore) {
        for (int i = 0; i < ticksBefore; i++) level.tick();
        return player.gameMode.destroyBlock(pos);
    }

    @Test
    void theFirstBreakWarnsAndASecondWithinTheWindowSpillsTheVault() {
        stock(level, a, 24);
        assertFalse(breaks(a, 0));
        assertFalse(level.getBlockState(a).isAir());
        Component warning = player.messages.get(0);
        assertEquals("This vault holds 240 items in 24 slots. Break it again within ten seconds to spill them.", warning.getString());
        assertEquals(ChatFormatting.GOLD, warning.getStyle().getColor());
        // 200 ticks is still inside the window, so the break succeeds and each of the 24 stacks
        // drops.
        assertTrue(breaks(a, 200));
        assertEquals(24, level.droppedStacks.size());
    }

    @Test
    void aLateRepeatAnotherBlockOrAnotherPlayerWarnsAgain() {
        stock(level, a, 24);
        stock(level, b, 24);
        breaks(a, 0);
        // At 201 ticks the window has passed, so this break is warned again.
        assertFalse(breaks(a, 201));
        // A second player's break is cancelled too; its warning goes to that player, so it does
        // not add to the count below.
        assertFalse(TestWorld.player(level, false).gameMode.destroyBlock(a));
        assertFalse(breaks(b, 0));
        // Breaking b in between means a is warned once more; the four messages are for a, a late,
        // b and a.
        assertFalse(breaks(a, 0));
        assertEquals(4, player.messages.size());
        assertTrue(breaks(a, 0));
    }

    @Test
    void nothingIsCancelledBelowTheThresholdOnTheClientOrWhenDisabled() {
        TestWorld.build(level, TestWorld.vault(VaultTier.IRON).defaultBlockState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X), List.of(a, a.relative(Direction.EAST)));
        // Each member holds 23 stacks, 46 in the structure, yet the break is not cancelled, so the
        // count is per block and 24 stacks is enough to warn.
        stock(level, a, 23);
        stock(level, a.relative(Direction.EAST), 23);
        assertTrue(breaks(a, 0));
        Level client = new Level(true);
        stock(client, b, 24);
        // On a client level the break event stays uncancelled even with 24 stacks.
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(client, b, client.getBlockState(b), new Player(client))).isCanceled());
        stock(level, b, 24);
        TestWorld.config(false, "breaking", "enableBreakWarning");
        assertTrue(breaks(b, 0));
        assertTrue(player.messages.isEmpty());
    }
}
