package com.zalrerix.createironvaults.content;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The block item of one vault variant. The upgrade recipe reads the variant to find the next
 * tier's item.
 */
public class TieredVaultItem extends BlockItem {

    private final VaultVariant variant;

    public TieredVaultItem(Block block, Item.Properties properties, VaultVariant variant) {
        super(block, properties);
        this.variant = variant;
    }

    public VaultVariant getVariant() {
        return variant;
    }
}
