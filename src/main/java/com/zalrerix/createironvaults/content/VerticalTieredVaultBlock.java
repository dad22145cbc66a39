/*
 * Defines a vault block tied to one VaultVariant, fixed at construction. Its state carries nothing
 * that placement, rotation or mirroring could change. Both block-entity accessors hand out one
 * type that is looked up on first use.
 */
package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.registry.CIVBlockEntities;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A tiered vault that only carries the {@code large} state: placement, rotation and mirroring keep the
 *  default state. The block entity type is resolved per {@link VaultVariant} ({@link #getBlockEntityType()}). */
public class VerticalTieredVaultBlock extends ItemVaultBlock implements TieredVault {

    private final VaultVariant variant;

    /**
     * Null until the first getBlockEntityType call fills it from CIVBlockEntities.
     */
    private BlockEntityType<? extends ItemVaultBlockEntity> cachedType;

    public VerticalTieredVaultBlock(BlockBehaviour.Properties properties, VaultVariant variant) {
        super(properties);
        this.variant = variant;
    }

    @Override
    public VaultVariant getVariant() {
        return variant;
    }

    // --- State handling: no axis, no rotation or mirroring. ---

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The superclass method is not called, so LARGE is the only property these states hold.
        builder.add(LARGE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face and the player's facing are ignored, so every placement starts from the
        // same default state.
        return defaultBlockState();
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    @Override
    public BlockEntityType<? extends ItemVaultBlockEntity> getBlockEntityType() {
        // A local copy lets the null check and the return see the same value. The registry lookup
        // runs on the first call, and later calls reuse it.
        BlockEntityType<? extends ItemVaultBlockEntity> type = cachedType;
        if (type == null)
            cachedType = type = CIVBlockEntities.vaultType(variant);
        return type;
    }

    @Override
    public BlockEntityType<? extends ItemVaultBlockEntity> blockEntityType() {
        // Delegates so that both accessors return the cached type.
        return getBlockEntityType();
    }
}
