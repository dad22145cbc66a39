package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.registry.CIVBlockEntities;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * One tiered vault block: Create's item vault block plus an owned {@link VaultVariant}.
 */
public class TieredVaultBlock extends ItemVaultBlock implements TieredVault {

    private final VaultVariant variant;
    /** Resolved lazily on first use. */
    private BlockEntityType<? extends ItemVaultBlockEntity> cachedType;

    public TieredVaultBlock(BlockBehaviour.Properties properties, VaultVariant variant) {
        super(properties);
        this.variant = variant;
    }

    @Override
    public VaultVariant getVariant() {
        return variant;
    }

    /**
     * <ul>
     *   <li>Not sneaking (or no player), and the block behind the clicked face is this same block — adopt its axis so
     *       the new block extends it.
     *   <li>Otherwise — orient along the player's horizontal facing.
     * </ul>
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Sneaking skips axis adoption, so shift-placing against a vault orients by the player's
        // facing instead.
        if (context.getPlayer() == null || !context.getPlayer().isShiftKeyDown()) {
            // This is the block that was clicked on, the one the new block is placed against.
            BlockPos behind = context.getClickedPos().relative(context.getClickedFace().getOpposite());
            BlockState behindState = context.getLevel().getBlockState(behind);
            // Only the same block instance matches, so a vault of another tier, variant or colour
            // is not extended.
            if (behindState.getBlock() == this) {
                return defaultBlockState().setValue(HORIZONTAL_AXIS, behindState.getValue(HORIZONTAL_AXIS));
            }
        }
        return defaultBlockState().setValue(HORIZONTAL_AXIS, context.getHorizontalDirection().getAxis());
    }

    /** True if {@code state} is one of our tiered vault blocks (any tier/variant). */
    public static boolean isTieredVault(BlockState state) {
        return state.getBlock() instanceof TieredVault;
    }

    /** The horizontal axis of {@code state}, or {@code null} if it lacks the axis property. */
    public static Direction.Axis getAxis(BlockState state) {
        // Callers must handle null for blocks without a horizontal axis.
        return state.hasProperty(HORIZONTAL_AXIS) ? state.getValue(HORIZONTAL_AXIS) : null;
    }

    /**
     * Whether {@code state} shows a large vault: Create's LARGE property if present, otherwise any boolean property
     * named "large".
     */
    public static boolean isLargeVault(BlockState state) {
        if (state.hasProperty(ItemVaultBlock.LARGE)) return state.getValue(ItemVaultBlock.LARGE);
        // Other blocks' large flags, found by property name.
        for (Property<?> p : state.getProperties()) {
            // The first boolean property named "large" wins. A non-boolean property with that name
            // is ignored.
            if (p instanceof BooleanProperty bp && p.getName().equals("large")) return state.getValue(bp);
        }
        return false;
    }

    /** The block entity type registered for this block's variant. */
    public BlockEntityType<? extends ItemVaultBlockEntity> getBlockEntityType() {
        BlockEntityType<? extends ItemVaultBlockEntity> type = cachedType;
        // The type is looked up on first call rather than in the constructor, and the result is
        // reused after that.
        if (type == null) cachedType = type = CIVBlockEntities.vaultType(variant);
        return type;
    }

    @Override
    public BlockEntityType<? extends ItemVaultBlockEntity> blockEntityType() {
        // Both accessors return the same cached type.
        return getBlockEntityType();
    }
}
