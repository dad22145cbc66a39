// Stand-in of Design n' Decor's DyedContainerBE for this project: 20 slots per block, joined along its axis.
package dev.lopyluna.dndecor.content.blocks.container;

import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DyedContainerBE extends MultiInventoryBlockEntity {
    public DyedContainerBE(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected boolean isOwnBlock(BlockState state) {
        return state.getBlock().getClass() == DyedContainerBlock.class;
    }
}
