// Stand-in of Create's ItemVaultBlockEntity for this project: 20 slots per block, joined along its axis.
package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ItemVaultBlockEntity extends MultiInventoryBlockEntity {
    public ItemVaultBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Declared here so mixins can target the vault's tick. */
    @Override
    public void tick() {
        super.tick();
    }

    /** Declared here so mixins can target the vault's comparator refresh. */
    @Override
    protected void updateComparators() {
        super.updateComparators();
    }

    /** Create's own vault; Vibrant Vaults' vaults are stood in by the same block class. */
    @Override
    protected boolean isOwnBlock(BlockState state) {
        return state.getBlock().getClass() == ItemVaultBlock.class;
    }
}
