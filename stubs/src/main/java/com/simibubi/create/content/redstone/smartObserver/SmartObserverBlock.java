// Stand-in of Create's SmartObserverBlock for this project. FACING points away from the watched block.
package com.simibubi.create.content.redstone.smartObserver;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class SmartObserverBlock extends Block implements IBE<SmartObserverBlockEntity> {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public SmartObserverBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // This stub only has FACING and never gives a redstone signal, unlike Create's smart
        // observer, which does.
        builder.add(FACING);
    }

    @Override
    public BlockEntityType<? extends SmartObserverBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.SMART_OBSERVER;
    }
}
