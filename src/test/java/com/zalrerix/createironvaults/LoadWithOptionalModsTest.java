/*
 * Starts the game with the three optional mod ids and checks the block, item and block entity
 * counts in the mod's namespace. It then checks that every one of those block entity types has the
 * block item handler capability registered. Finally it checks that the applied mixins are the same
 * set as in the plain load.
 */
package com.zalrerix.createironvaults;

import static com.zalrerix.createironvaults.LoadTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.boot.GameLoader;

/** Loading with all three optional mods: 714 vault variants, 7 silos and 231 containers. */
class LoadWithOptionalModsTest {
    @Test
    void loadsEveryVariantWithTheOptionalMods() throws Exception {
        Game.start(Set.of("create_connected", "dndecor", "create_vibrant_vaults"));
        assertEquals(714 + 7 + 231, count(BuiltInRegistries.BLOCK));
        // Items are one per block plus the same 28 and 2 as without optional mods, so each block
        // the optional mods bring adds exactly one item.
        assertEquals(714 + 7 + 231 + 28 + 2, count(BuiltInRegistries.ITEM));
        assertEquals(714 + 7 + 231, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        // Filters by registered capability, then by namespace. Equality with the block entity
        // count means every block entity type of the mod exposes an item handler.
        assertEquals(714 + 7 + 231, BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet().stream()
                .filter(e -> Capabilities.ItemHandler.BLOCK.isRegistered((BlockEntityType<?>) e.getValue()))
                .filter(e -> e.getKey().getNamespace().equals(CreateIronVaults.MOD_ID)).count());
        assertEquals(LoadTest.MIXINS, GameLoader.appliedMixins());
    }
}
