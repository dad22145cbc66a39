// Stand-in of Create's SmartObserverBlockEntity for this project's build and tests: watches the block behind it.
package com.simibubi.create.content.redstone.smartObserver;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SmartObserverBlockEntity extends SmartBlockEntity {
    public SmartObserverBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // This stub attaches only the inventory behaviour, with none of Create's filtering on the
        // observer.
        attachBehaviour(new InvManipulationBehaviour(this,
                () -> new BlockFace(worldPosition, getBlockState().getValue(SmartObserverBlock.FACING).getOpposite())));
    }
}
