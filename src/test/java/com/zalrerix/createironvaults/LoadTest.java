/*
 * Starts the game with no optional mods and checks what the mod registered under its own
 * namespace. It then checks that the server config loads only once a world opens, and that the
 * applied mixins match MIXINS exactly. The optional-mods test reuses count and MIXINS, so both
 * loads are held to the same mixin set.
 */
package com.zalrerix.createironvaults;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.boot.GameLoader;

/** With no optional mod, the mod loads through the stand-in host with every mixin applied. */
class LoadTest {
    /**
     * The exact set the loader must report as applied. The optional-mods test compares against
     * this same set, so every listed mixin applies with or without the optional mods.
     */
    static final Set<String> MIXINS = Set.of(
            "com.zalrerix.createironvaults.mixin.ItemCountDisplaySourceMixin",
            "com.zalrerix.createironvaults.mixin.ItemVaultComparatorMixin",
            "com.zalrerix.createironvaults.mixin.ThresholdSwitchClipboardMixin",
            "com.zalrerix.createironvaults.mixin.client.ItemVaultCTSchematicMixin",
            "com.zalrerix.createironvaults.mixin.client.ThresholdSwitchPresetsMixin");

    /**
     * Only keys in the mod's namespace are counted, so entries of the game and of Create never add
     * to the totals.
     */
    static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(CreateIronVaults.MOD_ID)).count();
    }

    @Test
    void loadsSevenVaultsWithoutOptionalMods() throws Exception {
        Game game = Game.start(Set.of());
        assertEquals(7, count(BuiltInRegistries.BLOCK));
        // One item per block, plus 28 and 2 further items; the optional-mods test adds the same 28
        // and 2, so these do not depend on the optional mods.
        assertEquals(7 + 28 + 2, count(BuiltInRegistries.ITEM));
        assertEquals(7, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(1, count(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(1, count(BuiltInRegistries.RECIPE_SERIALIZER));
        // The spec is still unloaded after start, and openWorld is what loads it, so config values
        // can be read only after a world is open.
        assertEquals(false, CIVConfig.SPEC.isLoaded());
        game.openWorld();
        assertEquals(true, CIVConfig.SPEC.isLoaded());
        assertEquals(MIXINS, GameLoader.appliedMixins());
    }
}
