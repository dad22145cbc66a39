package com.zalrerix.createironvaults.content.silo;

import com.hlysine.create_connected.content.itemsilo.ItemSiloBlock;
import com.hlysine.create_connected.content.itemsilo.ItemSiloBlockEntity;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVSilos;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Upgrading a silo in place to another tier.
 *
 * <p>A silo keeps everything it holds. Its inventory is lifted out of the old block
 * entity, the block is swapped, and the inventory is handed to the new one.</p>
 */
public final class SiloUpgrades {

    private SiloUpgrades() {
    }

    /**
     * A silo's rank: its tier's rank for a {@link TieredSilo}, {@code 0} for any other
     * {@link ItemSiloBlock}, and {@code -1} if the block is not a silo.
     */
    public static int rankOf(BlockState state) {
        // Checked before ItemSiloBlock because a TieredItemSiloBlock is also an ItemSiloBlock, and
        // it would otherwise rank 0.
        if (state.getBlock() instanceof TieredSilo tiered) {
            return tiered.getTier().rank();
        }
        if (state.getBlock() instanceof ItemSiloBlock) {
            return 0;
        }
        return -1;
    }

    /** Whether {@code state} is a silo this mod will upgrade. */
    public static boolean isSilo(BlockState state) {
        // Plain silos rank 0 and count; only non-silo blocks give -1.
        return rankOf(state) >= 0;
    }

    // ------------------------------------------------------------------
    // Performing the upgrade
    // ------------------------------------------------------------------

    /**
     * Turn the silo at {@code pos} into {@code target}'s silo, keeping its contents.
     *
     * @return {@code true} if the block was changed; {@code false} if the tier has no silo
     *         block or the block could not be set
     */
    public static boolean upgrade(Level level, BlockPos pos, VaultTier target) {
        Block replacement = CIVSilos.siloBlock(target);

        // Returns before the inventory is touched, so a tier without a silo block leaves the old
        // silo and its contents as they were.
        if (replacement == null) {
            return false;
        }

        // Lift the inventory out: copy every slot into a handler of the same size and
        // empty the old one.
        ItemStackHandler carried = null;
        if (level.getBlockEntity(pos) instanceof ItemSiloBlockEntity silo) {
            ItemStackHandler own = silo.getInventoryOfBlock();
            // The copy has exactly the old slot count, whatever the target tier's capacity. The
            // old slots are then emptied so the replaced block entity holds nothing.
            carried = new ItemStackHandler(own.getSlots());
            for (int slot = 0; slot < own.getSlots(); slot++) {
                carried.setStackInSlot(slot, own.getStackInSlot(slot).copy());
                own.setStackInSlot(slot, ItemStack.EMPTY);
            }
        }

        // Placed as a small silo.
        BlockState newState = replacement.defaultBlockState()
                .setValue(ItemSiloBlock.LARGE, false);

        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            // The silo was not replaced, so its items go back into it.
            if (carried != null && level.getBlockEntity(pos) instanceof ItemSiloBlockEntity unchanged) {
                unchanged.applyInventoryToBlock(carried);
            }
            return false;
        }

        // And put it back in, on whichever block entity the new block was given.
        if (carried != null && level.getBlockEntity(pos) instanceof ItemSiloBlockEntity upgraded) {
            upgraded.applyInventoryToBlock(carried);
        }

        return true;
    }
}
