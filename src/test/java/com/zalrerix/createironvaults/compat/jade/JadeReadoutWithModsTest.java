/*
 * Checks that a gold silo and a tiered container, with the two extra mods loaded, get the same
 * readout as tiered vaults. A two-high silo column at the origin and a two-long container row at x
 * 5 to 6 each get nine named items through the item handler of one member. The readout is then
 * taken at the other member, so it has to come from the shared structure inventory.
 */
package com.zalrerix.createironvaults.compat.jade;

import static com.zalrerix.createironvaults.compat.jade.JadeReadoutTest.named;
import static com.zalrerix.createironvaults.compat.jade.JadeReadoutTest.readout;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVSilos;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

/** With Create Connected and Design n' Decor, silo and container structures get the readout too. */
class JadeReadoutWithModsTest {
    @Test
    void silosAndContainersGetTheReadout() {
        ServerLevel level = TestWorld.open("create_connected", "dndecor");
        // TestWorld.box(0, 0, 0, 0, 1, 0) spans y 0 to 1, a column of two silo blocks.
        TestWorld.build(level, CIVSilos.siloBlock(VaultTier.GOLD).defaultBlockState(), TestWorld.box(0, 0, 0, 0, 1, 0));
        TestWorld.build(level, CIVContainers.containerBlock(CIVContainers.variants().get(0)).defaultBlockState(), TestWorld.box(5, 0, 0, 6, 0, 0));
        for (BlockPos pos : List.of(BlockPos.ZERO, new BlockPos(5, 0, 0))) {
            level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null).insertItem(0, named(9, "Kept"), false);
        }
        assertEquals(List.of("9 Kept"), readout(level, new BlockPos(0, 1, 0)));
        assertEquals(List.of("9 Kept"), readout(level, new BlockPos(6, 0, 0)));
    }
}
