// Stand-in of Create Connected's ItemSiloBlock for this project's build and tests: a vault standing along Y.
package com.hlysine.create_connected.content.itemsilo;

import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.foundation.block.MultiInventoryBlock;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class ItemSiloBlock extends MultiInventoryBlock<ItemSiloBlockEntity> {
    public static final BooleanProperty LARGE = ItemVaultBlock.LARGE;
    public static final SoundType SILENCED_METAL = ItemVaultBlock.SILENCED_METAL;
    /**
     * Built here with no valid blocks; Create Connected returns its registered silo block entity
     * type instead.
     */
    private static final BlockEntityType<ItemSiloBlockEntity> TYPE =
            new BlockEntityType<>((pos, state) -> new ItemSiloBlockEntity(ItemSiloBlock.TYPE, pos, state), Set.of());

    public ItemSiloBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LARGE);
    }

    @Override
    public BlockEntityType<? extends ItemSiloBlockEntity> getBlockEntityType() {
        return TYPE;
    }
}
