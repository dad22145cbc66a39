/*
 * Builds two iron vaults side by side in a fresh world, fills them through the item handler
 * fetched at the origin, and reads what the Jade host reports when looking at a position, as count
 * and hover name per view. The tests cover merging of equal stacks across slots and members, the
 * cap on listed kinds, and that an empty structure and Create's own vault produce no groups.
 */
package com.zalrerix.createironvaults.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.simibubi.create.AllBlocks;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.TieredVaultBlockEntity;
import com.zalrerix.createironvaults.content.VaultTier;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import standin.jade.JadeHost;

/** Without optional mods, Jade lists a tiered vault structure's contents merged by item and components. */
class JadeReadoutTest {
    /**
     * A field initializer, so with JUnit's default instance per test, each test opens its world
     * first.
     */
    private final ServerLevel level = TestWorld.open();

    static ItemStack named(int count, String name) {
        ItemStack stack = new ItemStack(Items.COBBLESTONE, count);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    static List<String> readout(ServerLevel level, BlockPos pos) {
        return JadeHost.INSTANCE.lookAt(level, pos).stream().flatMap(group -> group.views.stream())
                .map(view -> view.item.getCount() + " " + view.item.getHoverName().getString()).toList();
    }

    private IItemHandler vaults() {
        // Two iron vaults at x 0 and 1 in one row; every insert goes through the handler at the
        // origin, including slots 60 and 70.
        TestWorld.build(level, TestWorld.vault(VaultTier.IRON).defaultBlockState(), TestWorld.box(0, 0, 0, 1, 0, 0));
        return level.getCapability(Capabilities.ItemHandler.BLOCK, BlockPos.ZERO, null);
    }

    @Test
    void lookingAtAnyMemberListsTheMergedStructure() {
        IItemHandler items = vaults();
        items.insertItem(0, new ItemStack(Items.COBBLESTONE, 64), false);
        items.insertItem(1, named(5, "Fancy"), false);
        items.insertItem(60, new ItemStack(Items.COBBLESTONE, 64), false);
        items.insertItem(70, new ItemStack(Items.DIRT, 3), false);
        String cobblestone = new ItemStack(Items.COBBLESTONE).getHoverName().getString();
        String dirt = new ItemStack(Items.DIRT).getHoverName().getString();
        // Looking at the other member lists 64 + 64 cobblestone as 128, keeps the named stack
        // apart because its name component differs, and lists dirt last, in order of first
        // appearance.
        assertEquals(List.of("128 " + cobblestone, "5 Fancy", "3 " + dirt), readout(level, new BlockPos(1, 0, 0)));
        // Merging is only for the readout; slot 0 still holds its own 64.
        assertEquals(64, items.getStackInSlot(0).getCount());
    }

    /** Past 54 kinds new ones are left out, while the listed ones keep adding up. */
    @Test
    void listsAtMost54Kinds() {
        IItemHandler items = vaults();
        // Sixty distinct names fill slots 0 to 59, then 7 more k0 go to slot 60. k0 shows 1 + 7 =
        // 8, and the list stops at k53, the 54th kind.
        for (int i = 0; i < 60; i++) items.insertItem(i, named(1, "k" + i), false);
        items.insertItem(60, named(7, "k0"), false);
        List<String> shown = readout(level, BlockPos.ZERO);
        assertEquals(54, shown.size());
        assertEquals("8 k0", shown.get(0));
        assertEquals("1 k53", shown.get(53));
    }

    /** An empty structure lists nothing; Create's own vault gets no readout; only tiered vaults are registered here. */
    @Test
    void emptyAndForeignBlockEntities() {
        vaults();
        assertEquals(List.of(), readout(level, BlockPos.ZERO));
        level.setBlock(BlockPos.ZERO.above(), AllBlocks.ITEM_VAULT.get().defaultBlockState(), 3);
        // Create's vault gets null both from the host and from the provider called directly.
        assertNull(JadeHost.INSTANCE.lookAt(level, BlockPos.ZERO.above()));
        assertNull(VaultItemStorageProvider.INSTANCE.getGroups((snownee.jade.api.BlockAccessor) () -> level.getBlockEntity(BlockPos.ZERO.above())));
        // Only TieredVaultBlockEntity is registered as an item storage source.
        assertEquals(Set.of(TieredVaultBlockEntity.class), JadeHost.INSTANCE.itemStorages().keySet());
    }
}
