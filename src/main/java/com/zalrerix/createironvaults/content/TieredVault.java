package com.zalrerix.createironvaults.content;

import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;

/** Contract for tiered vault blocks: their variant and the block entity type they use. */
public interface TieredVault {

    /**
     * Implementing this interface is what makes a block count as a tiered vault for isTieredVault
     * and VaultBreakGuard.
     */
    VaultVariant getVariant();

    BlockEntityType<? extends ItemVaultBlockEntity> blockEntityType();
}
