/*
 * Registers a block for every vault variant and keeps the holders in a map by variant, where the
 * item and block-entity registries look them up. The vertical flag picks the vertical or
 * horizontal block class, and the tier's rank sets the block's strength.
 */
package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.TieredVaultBlock;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.content.VerticalTieredVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** One block per {@link VaultVariant} (tier x shape x colour). */
public class CIVBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("create_iron_vaults");

    private static final Map<VaultVariant, DeferredBlock<Block>> VAULTS = new HashMap<>();

    static {
        for (VaultVariant variant : VaultVariant.all()) {
            VAULTS.put(variant, BLOCKS.register(variant.blockId(), () ->
                    variant.vertical()
                            ? new VerticalTieredVaultBlock(properties(variant), variant)
                            : new TieredVaultBlock(properties(variant), variant)));
        }
    }

    private static BlockBehaviour.Properties properties(VaultVariant variant) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .requiresCorrectToolForDrops()
                .strength(3.0f + variant.tier().rank() * 0.5f, 8.0f + variant.tier().rank())
                .sound(ItemVaultBlock.SILENCED_METAL)
                .noOcclusion();
    }

    /** The block holder for a variant. */
    public static DeferredBlock<Block> vault(VaultVariant variant) {
        return VAULTS.get(variant);
    }

    /** Convenience accessor returning the block instance. */
    public static Block vaultBlock(VaultVariant variant) {
        // Fails if called before block registration has bound the holder, and throws
        // NullPointerException for a variant missing from the map.
        return VAULTS.get(variant).get();
    }

    /** All vault blocks by variant. */
    public static Map<VaultVariant, DeferredBlock<Block>> all() {
        // Returns the live map rather than a copy, so callers must not modify it.
        return VAULTS;
    }
}
