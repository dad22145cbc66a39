/*
 * Builds two joined iron vaults with known contents and reads the mod's three display sources
 * (slots, items, structure) through DisplayLinkContext, as a display link would, both from a vault
 * block and from a threshold switch facing it. JUnit's default lifecycle makes a new instance per
 * test, so the level and vault fields are set up again before each test method. formats() drives
 * the configuration widgets and renders every format option. count() places a smart observer to
 * run Create's item counter, and the last test then calls the mod's wrapper of that counter by
 * reflection.
 */
package com.zalrerix.createironvaults.content.display;

import static com.zalrerix.createironvaults.registry.CIVDisplaySources.ITEMS;
import static com.zalrerix.createironvaults.registry.CIVDisplaySources.SLOTS;
import static com.zalrerix.createironvaults.registry.CIVDisplaySources.STRUCTURE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.source.ItemCountDisplaySource;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVSilos;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.junit.jupiter.api.Test;

/** The vault display sources, and Create's item counter on tiered storage. */
class DisplaySourcesTest {
    final ServerLevel level = TestWorld.open("create_connected");
    /**
     * Must come after level: field initializers run in order, and vault() builds into level.
     */
    final IItemHandler vault = vault();

    /** Two iron vaults at x 0..1 holding 75 cobblestone and 80 + 25 dirt, and a switch at z 1 facing them. */
    IItemHandler vault() {
        // Both blocks lie along X, so they join into one structure, which the structure source
        // reports as "Iron, 2 blocks".
        TestWorld.build(level, TestWorld.vault(VaultTier.IRON).defaultBlockState()
                .setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.X), TestWorld.box(0, 0, 0, 1, 0, 0));
        level.setBlock(new BlockPos(0, 0, 1), AllBlocks.THRESHOLD_SWITCH.get().defaultBlockState().setValue(ThresholdSwitchBlock.FACING, Direction.SOUTH), 3);
        // One handler covers the whole structure, 90 slots across both blocks, which is why slots
        // 50 and 51 can be filled through it.
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, BlockPos.ZERO, null);
        // 75 is more than a normal stack of 64 but fits one iron slot, which holds 80 (7,200 items
        // over 90 slots); the totals are 3 used slots and 75 + 80 + 25 = 180 items.
        handler.insertItem(0, new ItemStack(Items.COBBLESTONE, 75), false);
        handler.insertItem(50, new ItemStack(Items.DIRT, 80), false);
        handler.insertItem(51, new ItemStack(Items.DIRT, 25), false);
        return handler;
    }

    String text(DisplaySource source, BlockPos pos, CompoundTag config) {
        // Only the first line of the provided text is read, and the stats argument is null.
        return source.provideText(new DisplayLinkContext(level, pos, config), null).getFirst().getString();
    }

    List<String> lines(BlockPos pos, CompoundTag config) {
        // The order is fixed as slots, items, structure, so each expected list follows it.
        return Stream.of(SLOTS, ITEMS, STRUCTURE).map(s -> text(s.get(), pos, config)).toList();
    }

    @Test
    void aLinkOnTheVaultOrOnASwitchFacingItShowsSlotsItemsAndStructure() {
        CompoundTag labelled = new CompoundTag();
        labelled.putString("Label", "Vault:");
        // The config's Label string prefixes every line.
        List<String> expected = List.of("Vault: 3 / 90", "Vault: 180 / 7,200", "Vault: Iron, 2 blocks");
        // A link on the second vault block, not the one the handler was fetched from, still reads
        // the whole structure.
        assertEquals(expected, lines(new BlockPos(1, 0, 0), labelled));
        assertEquals(expected, lines(new BlockPos(0, 0, 1), labelled));
        level.setBlock(new BlockPos(5, 0, 1), AllBlocks.THRESHOLD_SWITCH.get().defaultBlockState(), 3);
        // z 0 is an empty spot and z 1 a switch that faces no vault; every source gives empty text
        // for both.
        for (int z = 0; z < 2; z++) assertEquals(List.of("", "", ""), lines(new BlockPos(5, 0, z), new CompoundTag()));
        // Every silo tier, every vault variant and the threshold switch must each carry exactly
        // the three sources, in this order; 15 is their total.
        List<Block> blocks = new ArrayList<>(CIVSilos.tiers().stream().map(CIVSilos::siloBlock).toList());
        VaultVariant.all().forEach(v -> blocks.add(CIVBlocks.vaultBlock(v)));
        blocks.add(AllBlocks.THRESHOLD_SWITCH.get());
        assertEquals(15, blocks.size());
        blocks.forEach(b -> assertEquals(List.of(SLOTS.get(), ITEMS.get(), STRUCTURE.get()), DisplaySource.BY_BLOCK.get(b)));
    }

    /** Inputs on the first and second line, then the text with each offered format picked. */
    List<String> formats(DisplaySource source) {
        CompoundTag config = new CompoundTag();
        List<String> shown = new ArrayList<>();
        // true stands for the link's first line and false for the second; both share config, so
        // picking a format writes it where text() later reads it.
        for (boolean first : new boolean[] {true, false}) {
            ModularGuiLineBuilder line = new ModularGuiLineBuilder(config);
            source.initConfigurationWidgets(new DisplayLinkContext(level, BlockPos.ZERO, config), line, first);
            shown.add(line.inputs().size() + " inputs");
            // Format options are tried only on the second line and only when it offers inputs, so
            // the structure source adds no rendered text.
            if (!first && !line.inputs().isEmpty()) for (int k = 0; k < line.inputs().get("Format").getOptions().size(); k++) {
                line.select("Format", k);
                shown.add(text(source, BlockPos.ZERO, config));
            }
        }
        return shown;
    }

    @Test
    void theSecondLineOffersFiveFormatsExceptForTheStructure() {
        // Option order is ratio, used, remaining, capacity, percent: 90 − 3 = 87 free slots, and 3
        // of 90 is 3.3%, shown as 3%.
        assertEquals(List.of("0 inputs", "1 inputs", "3 / 90", "3", "87", "90", "3%"), formats(SLOTS.get()));
        // 7,200 − 180 = 7,020 remaining; 180 of 7,200 is exactly 2.5%, rounded up to 3%.
        assertEquals(List.of("0 inputs", "1 inputs", "180 / 7,200", "180", "7,020", "7,200", "3%"), formats(ITEMS.get()));
        assertEquals(List.of("0 inputs", "0 inputs"), formats(STRUCTURE.get()));
    }

    @Test
    void remainingStopsAtZeroAndAStoredFormatOutsideTheListReadsAsRatio() {
        // Iron slots now hold one item each, so capacity falls to 90 while the 180 items already
        // stored stay.
        TestWorld.config(1, "stackLimit", "iron");
        // subList skips the two input counts; remaining shows 0 instead of 90 − 180 = −90, and the
        // percent goes past 100.
        assertEquals(List.of("180 / 90", "180", "0", "90", "200%"), formats(ITEMS.get()).subList(2, 7));
        // 5 is past the last of the five options (0 to 4) and −1 is below the first; both read as
        // the ratio.
        for (int index : new int[] {5, -1}) {
            CompoundTag config = new CompoundTag();
            config.putInt("Format", index);
            assertEquals("180 / 90", text(ITEMS.get(), BlockPos.ZERO, config));
        }
    }

    /** The item counter on a smart observer just north of the watched block. */
    String count(BlockPos watched) {
        BlockPos observer = watched.relative(Direction.NORTH);
        level.setBlock(observer, AllBlocks.SMART_OBSERVER.get().defaultBlockState().setValue(SmartObserverBlock.FACING, Direction.NORTH), 3);
        // The text is read at the observer's position with an empty config.
        return text(new ItemCountDisplaySource(), observer, new CompoundTag());
    }

    /** Then the mod's wrapper of the counter's pull, called simulated and for real: a real pull is left alone. */
    @Test
    void theItemCounterCountsWholeSlotsOfTieredStorageOnly() throws Exception {
        // On tiered storage the counter counts whole slots, so all 180 items show.
        assertEquals("180", count(BlockPos.ZERO));
        // A plain Create vault, not a tiered one.
        level.setBlock(new BlockPos(5, 0, 0), AllBlocks.ITEM_VAULT.get().defaultBlockState(), 3);
        level.tick();
        ((IItemHandlerModifiable) level.getCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(5, 0, 0), null))
                .setStackInSlot(0, new ItemStack(Items.COBBLESTONE, 75));
        // The plain vault's slot of 75 cobblestone counts only 64, so whole-slot counting applies
        // to tiered storage only.
        assertEquals("64", count(new BlockPos(5, 0, 0)));
        // Mixin merges the wrapper into ItemCountDisplaySource under a prefixed name, so it is
        // found by how its name ends.
        Method wrap = Stream.of(ItemCountDisplaySource.class.getDeclaredMethods())
                .filter(m -> m.getName().endsWith("countWholeSlot")).findFirst().orElseThrow();
        wrap.setAccessible(true);
        // Stands for the wrapped original call: args 1 to 3 carry slot, amount and simulate to the
        // vault's own extractItem.
        Operation<ItemStack> pull = args -> vault.extractItem((int) args[1], (int) args[2], (boolean) args[3]);
        // A plain holder for a value the wrapper may share between its calls; it starts out null.
        LocalRef<Boolean> shared = new LocalRef<>() {
            Boolean value;
            public Boolean get() { return value; }
            public void set(Boolean v) { value = v; }
        };
        List<Integer> counts = new ArrayList<>();
        // Slot 0 and 1000 items, with a context one block north of the vault: the simulated call
        // returns the whole 75, the real one only the 64 the original pull gives.
        for (boolean simulate : new boolean[] {true, false}) counts.add(((ItemStack) wrap.invoke(new ItemCountDisplaySource(),
                vault, 0, 1000, simulate, pull, new DisplayLinkContext(level, new BlockPos(0, 0, -1), new CompoundTag()), shared)).getCount());
        counts.add(vault.getStackInSlot(0).getCount());
        // 75 − 64 = 11 remain, so the simulated call removed nothing and the real pull removed 64.
        assertEquals(List.of(75, 64, 11), counts);
    }
}
