// Stand-in base of the vault, silo and container blocks for this project: removal drops own stacks and splits.
package com.simibubi.create.foundation.block;

import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class MultiInventoryBlock<T extends MultiInventoryBlockEntity> extends Block implements IBE<T> {
    protected MultiInventoryBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MultiInventoryBlockEntity be) {
            ItemStackHandler inventory = be.getInventoryOfBlock();
            for (int i = 0; i < inventory.getSlots(); i++) popResource(level, pos, inventory.getStackInSlot(i));
            ConnectivityHandler.splitMulti(be);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
