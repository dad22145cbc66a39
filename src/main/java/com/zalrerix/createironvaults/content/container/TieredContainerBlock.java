package com.zalrerix.createironvaults.content.container;

import com.zalrerix.createironvaults.registry.CIVContainers;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBE;
import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * dnd's {@link DyedContainerBlock} for one tiered {@link ContainerVariant}. The world behaviour is
 * inherited from dnd's block.
 *
 * <p>The one override is {@link #getBlockEntityType()}, which returns the per-variant type resolved
 * from {@link CIVContainers}.
 */
public class TieredContainerBlock extends DyedContainerBlock implements TieredContainer {

    private final ContainerVariant variant;

    /**
     * Null until the first getBlockEntityType call resolves it from CIVContainers.
     */
    private BlockEntityType<? extends DyedContainerBE> cachedType;

    public TieredContainerBlock(BlockBehaviour.Properties properties, ContainerVariant variant) {
        // dnd's block takes the shape and colour. The uncoloured variant passes a null colour.
        super(properties, variant.solid(), variant.colour());
        this.variant = variant;
    }

    @Override
    public ContainerVariant getVariant() {
        return variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BlockEntityType<DyedContainerBE> getBlockEntityType() {
        BlockEntityType<? extends DyedContainerBE> type = cachedType;
        if (type == null)
            cachedType = type = resolveType();
        // Unchecked cast to the exact generic type the overridden signature demands. The stored
        // type is only known to produce some DyedContainerBE subtype.
        return (BlockEntityType<DyedContainerBE>) type;
    }

    /** The per-variant type from {@link CIVContainers}. */
    @SuppressWarnings("unchecked")
    private BlockEntityType<? extends DyedContainerBE> resolveType() {
        return (BlockEntityType<? extends DyedContainerBE>) CIVContainers.containerType(variant);
    }
}
