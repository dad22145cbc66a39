/*
 * Registers three Create display sources. attach links each of them to every vault block, every
 * silo block and Create's threshold switch, so a display link can choose any of the three there.
 * attach reads block holders, so it must run after blocks are registered.
 */
package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.content.display.VaultDisplaySource;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateRegistries;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers Create display sources for vaults. */
public class CIVDisplaySources {

    public static final DeferredRegister<DisplaySource> SOURCES =
            DeferredRegister.create(CreateRegistries.DISPLAY_SOURCE, "create_iron_vaults");

    public static final DeferredHolder<DisplaySource, VaultDisplaySource> SLOTS =
            SOURCES.register("vault_slots", VaultDisplaySource::slots);

    public static final DeferredHolder<DisplaySource, VaultDisplaySource> ITEMS =
            SOURCES.register("vault_items", VaultDisplaySource::items);

    public static final DeferredHolder<DisplaySource, VaultDisplaySource> STRUCTURE =
            SOURCES.register("vault_structure", VaultDisplaySource::structure);

    /** Attaches all sources to all vault and silo block variants. */
    public static void attach() {
        for (VaultVariant variant : VaultVariant.all()) {
            attachTo(CIVBlocks.vaultBlock(variant));
        }
        for (VaultTier tier : CIVSilos.tiers()) {
            attachTo(CIVSilos.siloBlock(tier));
        }
        // Also attach to Create's Threshold Switch.
        attachTo(AllBlocks.THRESHOLD_SWITCH.get());
    }

    private static void attachTo(Block block) {
        // Null blocks are skipped, so callers may pass lookups that return null.
        if (block == null) return;
        // Adding all three in the same order gives every block the same list of choices.
        DisplaySource.BY_BLOCK.add(block, SLOTS.get());
        DisplaySource.BY_BLOCK.add(block, ITEMS.get());
        DisplaySource.BY_BLOCK.add(block, STRUCTURE.get());
    }
}
