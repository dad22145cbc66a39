/*
 * Checks the vault scanner end to end and the stats record behind it. Using the scanner on a
 * storage reads its stats on the server. The queued client work then opens the scanner screen,
 * whose drawn text is compared line by line. VaultStats.read is also checked directly on Create's
 * own vault and on blocks with no storage, and the record's derived capacity and fullness are
 * checked on hand-built values.
 */
package com.zalrerix.createironvaults.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.simibubi.create.AllBlocks;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.registry.CIVItems;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The scanner reads a storage on the server and the scanner screen shows what arrived through the payload. */
class VaultScannerTest {
    private final ServerLevel level = TestWorld.open();

    private IItemHandler items(BlockPos pos) {
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
    }

    private InteractionResult scan(BlockPos pos) {
        InteractionResult result = TestWorld.useOn(TestWorld.player(level, false), new ItemStack(CIVItems.VAULT_SCANNER.get()), pos, Direction.UP);
        // Runs the client work queued by the payload, which is what opens the screen.
        PacketDistributor.runClientWork();
        return result;
    }

    @Test
    void scanningAVaultShowsItsStatsOnTheScreen() {
        TestWorld.build(level, TestWorld.vault(VaultTier.IRON).defaultBlockState(), TestWorld.box(0, 0, 0, 1, 0, 0));
        ItemStack named = new ItemStack(Items.COBBLESTONE, 5);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Fancy"));
        items(BlockPos.ZERO).insertItem(0, new ItemStack(Items.COBBLESTONE, 80), false);
        items(BlockPos.ZERO).insertItem(1, named, false);
        // Slot 50 lies in the second block, so the stats must cover the whole structure.
        items(BlockPos.ZERO).insertItem(50, new ItemStack(Items.COBBLESTONE, 30), false);
        items(BlockPos.ZERO).insertItem(89, new ItemStack(Items.DIRT, 7), false);

        // Scanning the second block must report the same structure as the first.
        assertEquals(InteractionResult.CONSUME, scan(new BlockPos(1, 0, 0)));
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(Minecraft.WIDTH, Minecraft.HEIGHT, BufferedImage.TYPE_INT_ARGB));
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0f);
        // Stored is 80 + 5 + 30 + 7 = 122 of 90 × 80 = 7200. The named cobblestone counts as its
        // own kind, giving 3 kinds in 4 slots.
        assertEquals(List.of("Iron Vault", "Tier", "Iron", "Structure", "2 blocks",
                "Slots", "90 (45 per block)", "Stack limit", "80 per slot", "Stored", String.format("%,d / %,d", 122, 7200),
                "Used slots", "4 / 90", "Kinds", "3"), graphics.drawn());
    }

    /** Create's bare vault reads as Basic at 64 per slot, its blocks counted from the structure's slots. */
    @Test
    void createVaultReadsAsBasic() {
        TestWorld.build(level, AllBlocks.ITEM_VAULT.get().defaultBlockState(), TestWorld.box(0, 0, 0, 2, 0, 0));
        items(BlockPos.ZERO).insertItem(59, new ItemStack(Items.DIRT, 64), false);
        VaultStats stats = VaultStats.read(level, new BlockPos(2, 0, 0));
        // Three blocks of 20 slots at 64 per slot, with one used slot holding 64 items of one
        // kind.
        assertEquals(new VaultStats(AllBlocks.ITEM_VAULT.get().getName().getString(), "Basic", 3, 20, 64, 1, 64, 1), stats);
        // 3 × 20 × 64 = 3840, and 64 / 3840 = 1/60.
        assertEquals(3840, stats.capacity());
        assertEquals(1 / 60f, stats.fullness());
    }

    @Test
    void capacityWidensToLongAndFullnessIsZeroWithoutCapacity() {
        // 1,000,000 × 2048 × 99 = 202,752,000,000, far past the int range, so the product must be
        // taken as long.
        assertEquals(202_752_000_000L, new VaultStats("", "", 1_000_000, 2048, 99, 0, 0, 0).capacity());
        // With 0 slots per block there is no capacity, and fullness reports 0 rather than dividing
        // by it.
        assertEquals(0f, new VaultStats("", "", 1, 0, 64, 0, 0, 0).fullness());
    }

    /** A block without a block entity or without an item handler reads as null; scanning it sends nothing. */
    @Test
    void blocksWithoutStorageReadNullAndOpenNothing() {
        // Clears any screen left by an earlier scan so the null check below means something.
        Minecraft.getInstance().setScreen(null);
        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        // The threshold switch has a block entity but no item handler, while the stone has no
        // block entity at all.
        level.setBlock(BlockPos.ZERO.above(), AllBlocks.THRESHOLD_SWITCH.get().defaultBlockState(), 3);
        assertNull(VaultStats.read(level, BlockPos.ZERO.above()));
        // Scanning the stone returns PASS and opens no screen.
        assertEquals(InteractionResult.PASS, scan(BlockPos.ZERO));
        assertNull(Minecraft.getInstance().screen);
    }
}
