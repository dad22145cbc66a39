package com.zalrerix.createironvaults.content.silo;

import com.zalrerix.createironvaults.content.VaultTier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The block item of one tiered silo. The tier is carried by the silo block itself, so the item
 * only places it.
 */
public class TieredItemSiloItem extends BlockItem {

    public TieredItemSiloItem(Block block, Item.Properties properties, VaultTier tier) {
        super(block, properties);
    }
}
