/*
 * Creates one block-entity type for each vault variant, tied to that variant's block and stored by
 * variant in a static map. It then registers an item-handler capability on each type that returns
 * the block entity's own handler. The factory lambda fetches its own type again through vaultType,
 * which only works once the registry holders are filled.
 */
package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.TieredVaultBlockEntity;
import com.zalrerix.createironvaults.content.VaultVariant;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** One {@link BlockEntityType} per vault variant, with item-handler capabilities. */
public class CIVBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create_iron_vaults");

    private static final Map<VaultVariant, DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredVaultBlockEntity>>> TYPES = new HashMap<>();

    static {
        for (VaultVariant variant : VaultVariant.all()) {
            // Each type is registered under the same id as its variant's block; build(null) means
            // no data-fixer type.
            TYPES.put(variant, BLOCK_ENTITIES.register(variant.blockId(),
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new TieredVaultBlockEntity(vaultType(variant), pos, state, variant),
                            CIVBlocks.vaultBlock(variant)).build(null)));
        }
    }

    /** The block-entity type for a variant (valid only after the registry event fires). */
    public static BlockEntityType<TieredVaultBlockEntity> vaultType(VaultVariant variant) {
        // Throws NullPointerException for a variant outside VaultVariant.all(), because the map
        // then has no holder.
        return TYPES.get(variant).get();
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (VaultVariant variant : VaultVariant.all()) {
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, vaultType(variant),
                    (be, side) -> be.getItemHandler());
        }
    }
}
