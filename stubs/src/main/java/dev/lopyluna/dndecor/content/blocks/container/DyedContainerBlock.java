// Stand-in of Design n' Decor's DyedContainerBlock for this project: a vault-like container, dyed or not.
package dev.lopyluna.dndecor.content.blocks.container;

import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.foundation.block.MultiInventoryBlock;

import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DyedContainerBlock extends MultiInventoryBlock<DyedContainerBE> {
    public static final EnumProperty<Direction.Axis> HORIZONTAL_AXIS = ItemVaultBlock.HORIZONTAL_AXIS;
    public static final BooleanProperty LARGE = ItemVaultBlock.LARGE;
    /**
     * An unregistered type listing no valid blocks, unlike the mod, whose block entity type is
     * registered and lists its container blocks.
     */
    private static final BlockEntityType<DyedContainerBE> TYPE =
            new BlockEntityType<>((pos, state) -> new DyedContainerBE(DyedContainerBlock.TYPE, pos, state), Set.of());

    private final boolean solid;
    private final DyeColor colour;

    public DyedContainerBlock(Properties properties, boolean solid, DyeColor colour) {
        super(properties);
        this.solid = solid;
        this.colour = colour;
    }

    public static DyeColor getColor(BlockState state) {
        return state.getBlock() instanceof DyedContainerBlock block ? block.colour : null;
    }

    public static boolean isSolidColor(BlockState state) {
        return state.getBlock() instanceof DyedContainerBlock block && block.solid;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HORIZONTAL_AXIS, LARGE);
    }

    /** Extends the same container it is placed against unless sneaking; otherwise along the player's facing. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState behind = context.getLevel().getBlockState(context.getClickedPos().relative(context.getClickedFace().getOpposite()));
        boolean sneaking = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        Direction.Axis axis = !sneaking && behind.is(this) ? behind.getValue(HORIZONTAL_AXIS) : context.getHorizontalDirection().getAxis();
        return defaultBlockState().setValue(HORIZONTAL_AXIS, axis);
    }

    @Override
    public BlockEntityType<? extends DyedContainerBE> getBlockEntityType() {
        return TYPE;
    }
}
