/*
 * Covers upgrade kits used in the world and in crafting, and placing the tiered container item.
 * In-world tests build a structure, have a sneaking player use a stack of kits on one member, then
 * check the new blocks, the items kept, the chat message and colour, the sound and the kits left.
 * Crafting tests run a one-row grid through Crafting.craft and check the output and what stays in
 * the grid. The last test clears an area around a 2x2x2 container and counts the blocks a
 * placement adds.
 */
package com.zalrerix.createironvaults.content;

import static com.simibubi.create.content.logistics.vault.ItemVaultBlock.HORIZONTAL_AXIS;
import static com.zalrerix.createironvaults.content.VaultTier.COPPER;
import static com.zalrerix.createironvaults.content.VaultTier.GOLD;
import static com.zalrerix.createironvaults.content.VaultTier.IRON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.equipment.symmetryWand.SymmetryWandItem;
import com.simibubi.create.foundation.blockEntity.MultiInventoryBlockEntity;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.container.ContainerUpgrades;
import com.zalrerix.createironvaults.content.container.ContainerVariant;
import com.zalrerix.createironvaults.content.silo.SiloUpgrades;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVItems;
import com.zalrerix.createironvaults.registry.CIVSilos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Crafting;

/** Upgrade kits used in the world and in crafting, the tiered container item. */
class VaultUpgradeTest {
    final ServerLevel level = TestWorld.open("create_connected", "dndecor", "create_vibrant_vaults");
    /**
     * Created sneaking; one case clears shift to show that a plain use passes.
     */
    final ServerPlayer player = TestWorld.player(level, true);
    /**
     * Two blocks along Z, at z 0 and 1.
     */
    final List<BlockPos> pair = TestWorld.box(0, 0, 0, 0, 0, 1);
    /**
     * Lifts copper to iron; toCopper below is the kit whose tooltip says it upgrades Basic vaults.
     */
    final Item toIron = CIVItems.upgrade(COPPER, IRON).get();
    final Item toCopper = CIVItems.upgrade(COPPER).get();
    /**
     * A copper container with no colour, used by the placement test.
     */
    final Block container = CIVContainers.containerBlock(new ContainerVariant(COPPER, null, false));

    static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
    }

    static BlockState alongZ(Block block) {
        return block.defaultBlockState().setValue(HORIZONTAL_AXIS, Axis.Z);
    }

    /** Builds the blocks with 10 dirt in the last, sneak-uses kits on the first, ticks; the items it then reaches. */
    int upgrade(BlockState state, List<BlockPos> at, Item kit, int kits) {
        TestWorld.build(level, state, at);
        ((MultiInventoryBlockEntity) level.getBlockEntity(at.getLast())).getInventoryOfBlock().setStackInSlot(0, new ItemStack(Items.DIRT, 10));
        use(kit, kits, at.getFirst());
        level.tick();
        // The dirt went into the last member and the value is read from the first, so 10 shows the
        // items stayed in one structure.
        return ((TieredItemStorage) level.getBlockEntity(at.getFirst())).getCurrentValue();
    }

    InteractionResult use(Item kit, int kits, BlockPos at) {
        return TestWorld.useOn(player, new ItemStack(kit, kits), at, Direction.UP);
    }

    String message(ChatFormatting colour) {
        assertEquals(colour, player.messages.getLast().getStyle().getColor());
        return player.messages.getLast().getString();
    }

    int kitsLeft() {
        // The used stack is the selected one, so its count after use is the number of kits left.
        return player.getInventory().getSelected().getCount();
    }

    @Test
    void aKitLiftsTheWholeStructureOneTierKeepingItemsAndKits() {
        // Two copper blocks need two kits; both become iron and the structure keeps the 10 dirt.
        assertEquals(10, upgrade(alongZ(TestWorld.vault(COPPER)), pair, toIron, 2));
        for (BlockPos pos : pair) assertEquals(alongZ(TestWorld.vault(IRON)), level.getBlockState(pos));
        // Two iron blocks give 90 slots.
        assertEquals(90, ((TieredItemStorage) level.getBlockEntity(BlockPos.ZERO)).getItemHandler().getSlots());
        assertEquals("Upgraded 2 vault blocks to Iron", message(ChatFormatting.GREEN));
        assertEquals(List.of(SoundEvents.ANVIL_USE), level.playedSounds);
        // Kits are kept unless consumeUpgradeItems is set, as in the next test.
        assertEquals(2, kitsLeft());
    }

    @Test
    void basicVaultsTakeTheGenericKitUsedUpWhenConfiguredButNotInCreative() {
        TestWorld.config(true, "upgrading", "consumeUpgradeItems");
        // Three kits on two Create vaults use two, leaving 1.
        assertEquals(10, upgrade(alongZ(AllBlocks.ITEM_VAULT.get()), pair, toCopper, 3));
        assertEquals(1, kitsLeft());
        player.setCreative(true);
        upgrade(alongZ(AllBlocks.ITEM_VAULT.get()), List.of(new BlockPos(5, 0, 0)), toCopper, 1);
        // A creative player's single kit is not used up, so the count stays 1.
        assertEquals(1, kitsLeft());
        for (BlockPos pos : List.of(pair.get(1), new BlockPos(5, 0, 0))) assertEquals(alongZ(TestWorld.vault(COPPER)), level.getBlockState(pos));
    }

    @Test
    void tooFewKitsWrongTierOrNoSneakChangeNothingAndOneKitDoesForOneBlock() {
        // One kit for two blocks is refused.
        upgrade(alongZ(TestWorld.vault(COPPER)), pair, toIron, 1);
        assertEquals("Not enough upgrades: this takes 2, one per vault block", message(ChatFormatting.RED));
        // An iron-to-gold kit on a copper vault is refused with a yellow message.
        use(CIVItems.upgrade(IRON, GOLD).get(), 2, BlockPos.ZERO);
        assertEquals("This upgrade only works on Iron vaults", message(ChatFormatting.YELLOW));
        TestWorld.config(false, "upgrading", "upgradeWholeMultiblock");
        player.setShiftKeyDown(false);
        // With whole-multiblock upgrades off, a plain use without sneaking passes.
        assertEquals(InteractionResult.PASS, use(toIron, 1, BlockPos.ZERO));
        player.setShiftKeyDown(true);
        // Sneaking with one kit then upgrades only the clicked block, leaving the other copper.
        use(toIron, 1, BlockPos.ZERO);
        assertEquals(List.of(TestWorld.vault(IRON), TestWorld.vault(COPPER)), pair.stream().map(p -> level.getBlockState(p).getBlock()).toList());
    }

    @Test
    void vibrantVaultsSilosAndContainersKeepLookAndItems() {
        // A red vertical create_vibrant_vaults block becomes the copper vertical red variant and
        // keeps its items.
        assertEquals(10, upgrade(block("create_vibrant_vaults:red_vertical_item_vault").defaultBlockState(), List.of(BlockPos.ZERO), toCopper, 1));
        assertEquals(CIVBlocks.vaultBlock(new VaultVariant(COPPER, VaultType.ITEM_VAULT, true, VaultColour.RED)), level.getBlockState(BlockPos.ZERO).getBlock());
        List<BlockPos> column = TestWorld.box(10, 0, 0, 10, 1, 0);
        // A two-high silo column takes two kits and becomes copper silos.
        assertEquals(10, upgrade(block("create_connected:item_silo").defaultBlockState(), column, toCopper, 2));
        assertEquals(CIVSilos.siloBlock(COPPER), level.getBlockState(column.get(1)).getBlock());
        List<BlockPos> row = TestWorld.box(15, 0, 0, 15, 0, 1);
        // A solid red container becomes the copper container with red colour and the true flag,
        // still along Z.
        assertEquals(10, upgrade(alongZ(block("dndecor:solid_red_container")), row, toCopper, 2));
        for (BlockPos pos : row) assertEquals(alongZ(CIVContainers.containerBlock(new ContainerVariant(COPPER, DyeColor.RED, true))), level.getBlockState(pos));
    }

    @Test
    void aRefusedBlockSwapLeavesTheSiloAndContainerTheirItems() {
        List<BlockPos> at = List.of(BlockPos.ZERO, new BlockPos(5, 0, 0));
        TestWorld.build(level, CIVSilos.siloBlock(COPPER).defaultBlockState(), at.subList(0, 1));
        TestWorld.build(level, alongZ(container), at.subList(1, 2));
        for (BlockPos pos : at) ((MultiInventoryBlockEntity) level.getBlockEntity(pos)).getInventoryOfBlock().setStackInSlot(0, new ItemStack(Items.DIRT, 10));
        // The same tier gives the very same state, which the level refuses to set.
        assertFalse(SiloUpgrades.upgrade(level, at.get(0), COPPER));
        assertFalse(ContainerUpgrades.upgrade(level, at.get(1), COPPER));
        // Both refused swaps leave the 10 dirt in place.
        for (BlockPos pos : at) assertEquals(10, ((TieredItemStorage) level.getBlockEntity(pos)).getCurrentValue());
    }

    @Test
    void aVaultAndItsKitCraftIntoTheNextTierWithItsDataAndTheKitSaysIfKept() {
        ItemStack copper = new ItemStack(TestWorld.vault(COPPER));
        CompoundTag data = new CompoundTag();
        // The Size tag must come through unchanged on the crafted item.
        data.putInt("Size", 2);
        copper.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(data));
        List<ItemStack> grid = new ArrayList<>(List.of(copper, new ItemStack(toIron)));
        // A 2 by 1 grid; the list is updated in place, so its counts can be checked afterwards.
        ItemStack out = Crafting.craft(level, 2, 1, grid);
        assertEquals(TestWorld.vault(IRON).asItem(), out.getItem());
        assertEquals(data, out.get(DataComponents.BLOCK_ENTITY_DATA).copyTag());
        // The copper vault is used up while the kit stays, since consumeUpgradeItems is not set
        // here.
        assertEquals(List.of(0, 1), grid.stream().map(ItemStack::getCount).toList());
        assertTrue(tooltip(toCopper).containsAll(List.of("Upgrades Basic vaults", "Kept after use: one per vault block is needed")));
        TestWorld.config(true, "upgrading", "consumeUpgradeItems");
        // Tooltips are built when asked, so this one shows the config set just before it.
        assertTrue(tooltip(CIVItems.upgrade(IRON, GOLD).get()).containsAll(List.of("Upgrades Iron vaults", "Consumed on use: one per vault block")));
        ItemStack kit = new ItemStack(toCopper);
        assertEquals(TestWorld.vault(COPPER).asItem(), craft(new ItemStack(AllBlocks.ITEM_VAULT.get()), kit).getItem());
        // With consumption on, crafting empties the kit stack that was passed into the grid.
        assertTrue(kit.isEmpty());
    }

    @Test
    void vibrantVaultItemsCraftIntoTheirVariantAndOtherGridsMatchNothing() {
        assertEquals(CIVItems.vaultItem(new VaultVariant(COPPER, VaultType.SHIPPING_CONTAINER, true, VaultColour.LIME)).get(),
                craft(new ItemStack(block("create_vibrant_vaults:lime_vertical_shipping_container")), new ItemStack(toCopper)).getItem());
        ItemStack copper = new ItemStack(TestWorld.vault(COPPER));
        // Two kits, two vaults, an extra item or a kit of another tier each give an empty result.
        assertTrue(craft(copper, new ItemStack(toIron), new ItemStack(toIron)).isEmpty());
        assertTrue(craft(copper, copper.copy(), new ItemStack(toIron)).isEmpty());
        assertTrue(craft(copper, new ItemStack(toIron), new ItemStack(Items.DIRT)).isEmpty());
        assertTrue(craft(copper, new ItemStack(CIVItems.upgrade(IRON).get())).isEmpty());
    }

    ItemStack craft(ItemStack... grid) {
        // One row as wide as the arguments.
        return Crafting.craft(level, grid.length, 1, new ArrayList<>(List.of(grid)));
    }

    static List<String> tooltip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /** Builds a 2x2x2 container along X from x = 0, places the stack against it; the blocks placed. */
    int placed(ServerPlayer placer, int count, Direction face, BlockPos blocker) {
        // The area spans x -1 to 2, y -1 to 2 and z -1 to 1; clearing it removes what earlier
        // calls placed.
        List<BlockPos> area = TestWorld.box(-1, -1, -1, 2, 2, 1);
        for (BlockPos pos : area) level.removeBlock(pos, false);
        TestWorld.build(level, container.defaultBlockState().setValue(HORIZONTAL_AXIS, Axis.X), TestWorld.box(0, 0, 0, 1, 1, 1));
        level.setBlock(blocker, Blocks.STONE.defaultBlockState(), 3);
        // East is used on the block at x 1, so its end slice is x 2; every other face is used on
        // the origin block.
        TestWorld.useOn(placer, new ItemStack(container, count), face == Direction.EAST ? new BlockPos(1, 0, 0) : BlockPos.ZERO, face);
        // Subtracting the 8 container blocks leaves only the blocks this placement added.
        return (int) area.stream().filter(pos -> level.getBlockState(pos).is(container)).count() - 8;
    }

    @Test
    void theContainerItemFillsTheNewEndSliceOnlyWhenFreeAffordableAndNotSneakingOrWithAWand() {
        ServerPlayer placer = TestWorld.player(level, false);
        BlockPos away = new BlockPos(0, 5, 0);
        // Four items against the east end fill the 2 by 2 slice at x 2.
        assertEquals(4, placed(placer, 4, Direction.EAST, away));
        assertEquals(List.of("30 slots, 72 items per slot", "1.7x the storage of a Basic Item Vault"), tooltip(container.asItem()));
        assertEquals(4, placed(placer, 4, Direction.WEST, away));
        // Three items cannot pay for four, so only one block is placed.
        assertEquals(1, placed(placer, 3, Direction.WEST, away));
        // Stone at (2, 1, 1) sits in the slice, so only one block is placed.
        assertEquals(1, placed(placer, 4, Direction.EAST, new BlockPos(2, 1, 1)));
        // The bottom face is not an end of the X axis, so one block goes below.
        assertEquals(1, placed(placer, 4, Direction.DOWN, away));
        // The sneaking test player places just one.
        assertEquals(1, placed(player, 4, Direction.EAST, away));
        placer.setCreative(true);
        // In creative, a single item fills the whole slice.
        assertEquals(4, placed(placer, 1, Direction.EAST, away));
        placer.getInventory().setItem(8, new ItemStack(new SymmetryWandItem(new Item.Properties())));
        // A symmetry wand in hotbar slot 8 stops the fill, even in creative.
        assertEquals(1, placed(placer, 4, Direction.EAST, away));
    }
}
