package com.zalrerix.createironvaults.content.container;

import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVContainers;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBE;
import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Tier-upgrade plumbing for dnd containers: knows how strong a block state is (its vault rank), and
 * swaps a container for its twin of another tier while carrying the items and properties across.
 *
 * <p>The {@code large} (merged) property is dropped — the upgraded block starts as a single block, and
 * a connectivity update is requested so it can re-merge.
 */
public final class ContainerUpgrades {

    private ContainerUpgrades() {}

    /** The tier rank of a container block state, or {@code -1} if it is not a dnd container. */
    public static int rankOf(BlockState state) {
        // TieredContainer must be tested before DyedContainerBlock, because a TieredContainerBlock
        // is also a DyedContainerBlock. In the other order every tiered container would rank 0.
        if (state.getBlock() instanceof TieredContainer tiered)
            return tiered.getVariant().tier().rank();
        if (state.getBlock() instanceof DyedContainerBlock)
            return 0; // plain dnd container — treated as the base rank
        return -1;
    }

    public static boolean isContainer(BlockState state) {
        // Plain dnd containers (rank 0) count as containers as well.
        return rankOf(state) >= 0;
    }

    /**
     * Upgrades the container at {@code pos} to {@code target}, keeping its colour and shape family
     * (normal / solid) and migrating its items. Does nothing and returns {@code false} if the block is
     * not a dnd container or no such variant is registered.
     */
    public static boolean upgrade(Level level, BlockPos pos, VaultTier target) {
        BlockState state = level.getBlockState(pos);
        // Null for anything that is not a dnd container, so the world is left untouched.
        ContainerVariant variant = variantOf(state, target);
        if (variant == null)
            return false;
        Block replacement = CIVContainers.containerBlock(variant);
        if (replacement == null)
            return false;

        // Move the items out into a copy (emptying the original) before the block is replaced.
        ItemStackHandler carried = null;
        // Only this block's own inventory is moved, not the combined multiblock handler. After
        // copyOut the items exist only in carried, until they are put back.
        if (level.getBlockEntity(pos) instanceof TieredContainerBlockEntity existing) {
            ItemStackHandler own = existing.getInventoryOfBlock();
            carried = copyOut(own);
        } else if (level.getBlockEntity(pos) instanceof DyedContainerBE plain) {
            carried = copyOut(plain.getInventoryOfBlock());
        }

        // Build the destination state, copying the shared properties and forcing the single-block
        // shape. We assign per property so the generic type matches.
        BlockState newState = replacement.defaultBlockState();
        for (Property<?> property : state.getProperties()) {
            // Copies only properties the replacement also has, and never LARGE.
            if (newState.hasProperty(property) && property != DyedContainerBlock.LARGE)
                newState = copyProperty(state, newState, property);
        }
        // The upgraded block always starts unmerged. The connectivity update below lets it
        // re-merge.
        if (newState.hasProperty(DyedContainerBlock.LARGE))
            newState = newState.setValue(DyedContainerBlock.LARGE, false);

        // Updates neighbours and sends the change to clients.
        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            // The block was not replaced, so its items go back into it.
            if (carried != null && level.getBlockEntity(pos) instanceof DyedContainerBE unchanged)
                unchanged.applyInventoryToBlock(carried);
            return false;
        }

        // Items are reinserted only when the new entity is a TieredContainerBlockEntity.
        if (level.getBlockEntity(pos) instanceof TieredContainerBlockEntity upgraded) {
            if (carried != null)
                upgraded.applyInventoryToBlock(carried);
            upgraded.requestConnectivityUpdate();
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState from, BlockState to, Property<?> property) {
        // The unchecked cast holds because the value is read through the same property object it
        // is written back to.
        Property<T> typed = (Property<T>) property;
        return to.setValue(typed, from.getValue(typed));
    }

    private static ItemStackHandler copyOut(ItemStackHandler own) {
        // The copy has the same slot count, so slot indices line up one to one.
        ItemStackHandler carried = new ItemStackHandler(own.getSlots());
        for (int slot = 0; slot < own.getSlots(); slot++) {
            carried.setStackInSlot(slot, own.getStackInSlot(slot).copy());
            own.setStackInSlot(slot, ItemStack.EMPTY);
        }
        return carried;
    }

    /** The variant of {@code target} that matches {@code state}'s colour and shape family, or {@code null}. */
    private static ContainerVariant variantOf(BlockState state, VaultTier target) {
        // Only the tier changes; colour and solid are kept. There is no rank check, so a lower or
        // equal target still yields a variant.
        if (state.getBlock() instanceof TieredContainer tiered) {
            ContainerVariant current = tiered.getVariant();
            return new ContainerVariant(target, current.colour(), current.solid());
        }
        if (state.getBlock() instanceof DyedContainerBlock) {
            // Plain dnd blocks carry colour and solid in their state rather than in a variant.
            return new ContainerVariant(target, DyedContainerBlock.getColor(state), DyedContainerBlock.isSolidColor(state));
        }
        return null;
    }
}
