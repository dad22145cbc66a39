package com.zalrerix.createironvaults.content.container;

/**
 * A dnd container block that belongs to one tiered {@link ContainerVariant}.
 */
public interface TieredContainer {
    /**
     * Fixed per block. ContainerUpgrades reads the tier rank, colour and shape from it.
     */
    ContainerVariant getVariant();
}
