// Stand-in of Create Connected's ItemSiloBlockEntity for this project: 20 slots per block, structures along Y.
package com.hlysine.create_connected.content.itemsilo;

import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ItemSiloBlockEntity extends MultiInventoryBlockEntity {
    public ItemSiloBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected boolean isOwnBlock(BlockState state) {
        return state.getBlock().getClass() == ItemSiloBlock.class;
    }

    /** Silos stand along Y. */
    @Override
    public Direction.Axis getMainConnectionAxis() {
        return Direction.Axis.Y;
    }
}
