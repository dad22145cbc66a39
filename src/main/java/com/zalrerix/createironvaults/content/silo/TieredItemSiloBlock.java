package com.zalrerix.createironvaults.content.silo;

import com.hlysine.create_connected.content.itemsilo.ItemSiloBlock;
import com.hlysine.create_connected.content.itemsilo.ItemSiloBlockEntity;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVSilos;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An item silo bound to a {@link VaultTier}. Its block entity type is the tier's silo
 * type from {@link CIVSilos}, resolved on first use.
 */
public class TieredItemSiloBlock extends ItemSiloBlock implements TieredSilo {

    private final VaultTier tier;

    /** The tier's block entity type, resolved lazily on first use. */
    private BlockEntityType<? extends ItemSiloBlockEntity> cachedType;

    public TieredItemSiloBlock(BlockBehaviour.Properties properties, VaultTier tier) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public VaultTier getTier() {
        return tier;
    }

    /** {@code true} for a tiered silo of any tier. */
    public static boolean isTieredSilo(BlockState state) {
        return state.getBlock() instanceof TieredSilo;
    }

    /** {@code true} when {@code state} has the {@code LARGE} property set. */
    public static boolean isLargeSilo(BlockState state) {
        // hasProperty is checked first because getValue throws on a state without LARGE.
        return state.hasProperty(LARGE) && state.getValue(LARGE);
    }

    @Override
    public BlockEntityType<? extends ItemSiloBlockEntity> getBlockEntityType() {
        // Looked up on first call rather than in the constructor. The field is read once into a
        // local, so the null check and the returned value always agree.
        BlockEntityType<? extends ItemSiloBlockEntity> type = cachedType;
        if (type == null) {
            cachedType = type = resolveType();
        }
        return type;
    }

    /** The registered silo block entity type for this tier. */
    @SuppressWarnings("unchecked")
    private BlockEntityType<? extends ItemSiloBlockEntity> resolveType() {
        // Unchecked: nothing confirms at runtime that the tier's registered type creates
        // ItemSiloBlockEntity instances.
        return (BlockEntityType<? extends ItemSiloBlockEntity>) CIVSilos.siloType(tier);
    }
}
