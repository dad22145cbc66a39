/*
 * Registers one item silo block, item and block entity type for each VaultTier, but only when the
 * create_connected mod is loaded, and serves them through tier-keyed lookups. register() sets the
 * enabled flag first, then fills the three EnumMaps from deferred registers. While disabled the
 * maps stay empty, so the lookups return null or an empty list. registerCapabilities attaches an
 * item handler to each tier's block entity type, so it needs register() to have run and the
 * deferred holders to be filled.
 */
package com.zalrerix.createironvaults.registry;

import com.hlysine.create_connected.content.itemsilo.ItemSiloBlock;
import com.zalrerix.createironvaults.content.TieredItemStorage;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.silo.TieredItemSiloBlock;
import com.zalrerix.createironvaults.content.silo.TieredItemSiloBlockEntity;
import com.zalrerix.createironvaults.content.silo.TieredItemSiloItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

public class CIVSilos {
    public static final String CREATE_CONNECTED = "create_connected";

    private static final Map<VaultTier, DeferredBlock<Block>> BLOCKS = new EnumMap<>(VaultTier.class);
    private static final Map<VaultTier, DeferredItem<Item>> ITEMS = new EnumMap<>(VaultTier.class);
    private static final Map<VaultTier, DeferredHolder<BlockEntityType<?>, BlockEntityType<?>>> TYPES = new EnumMap<>(VaultTier.class);
    /**
     * Stays false until register() runs, and every accessor treats false as meaning there are no
     * silos.
     */
    private static boolean enabled;

    public static boolean enabled() {
        return enabled;
    }

    public static String siloId(VaultTier tier) {
        return tier.getSerializedName() + "_item_silo";
    }

    public static String textureRoot(VaultTier tier) {
        return "create_iron_vaults:block/item_silo/base/" + tier.getSerializedName();
    }

    public static void register() {
        // Any Throwable from querying the mod list leaves silos disabled instead of failing
        // registration.
        try {
            enabled = ModList.get() != null && ModList.get().isLoaded(CREATE_CONNECTED);
        } catch (Throwable ignored) {
            enabled = false;
        }
        if (!enabled) {
            return;
        }

        // The JVM loads Impl only on this call, so its reference to create_connected's
        // ItemSiloBlock is resolved only once that mod is known to be present.
        Impl.register();
    }

    public static BlockEntityType<?> siloType(VaultTier tier) {
        DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> holder = TYPES.get(tier);
        // Returns null for tiers never registered, which is all of them while disabled.
        return holder == null ? null : holder.get();
    }

    public static Block siloBlock(VaultTier tier) {
        DeferredBlock<Block> block = BLOCKS.get(tier);
        return block == null ? null : block.get();
    }

    public static DeferredItem<Item> siloItem(VaultTier tier) {
        return ITEMS.get(tier);
    }

    public static List<VaultTier> tiers() {
        // An empty list while disabled lets callers loop over tiers without checking enabled().
        return enabled ? List.of(VaultTier.values()) : List.of();
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        if (!enabled) {
            return;
        }
        for (VaultTier tier : VaultTier.values()) {
            registerItemHandler(event, siloType(tier));
        }
    }

    /**
     * Being generic lets the wildcard type from siloType be captured. The side is ignored, and any
     * block entity that is not a TieredItemStorage gets no handler.
     */
    private static <BE extends BlockEntity> void registerItemHandler(RegisterCapabilitiesEvent event, BlockEntityType<BE> type) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                type,
                (be, side) -> be instanceof TieredItemStorage storage ? storage.getItemHandler() : null
        );
    }

    private static final class Impl {
        static void register() {
            for (VaultTier tier : VaultTier.values()) {
                // The block, item and block entity type share one id, e.g. a tier named "t" gives
                // "t_item_silo".
                DeferredBlock<Block> block = CIVBlocks.BLOCKS.register(CIVSilos.siloId(tier), () -> new TieredItemSiloBlock(properties(tier), tier));
                BLOCKS.put(tier, block);
                ITEMS.put(tier, CIVItems.ITEMS.register(CIVSilos.siloId(tier), () -> new TieredItemSiloItem(block.get(), new Item.Properties(), tier)));
                // The factory reads its own type through siloType when each entity is created,
                // because the holder is not filled inside this supplier. build(null) passes no
                // data fixer type.
                TYPES.put(tier, CIVBlockEntities.BLOCK_ENTITIES.register(CIVSilos.siloId(tier), () -> BlockEntityType.Builder.of(
                        (pos, state) -> new TieredItemSiloBlockEntity(CIVSilos.siloType(tier), pos, state, tier),
                        block.get()
                ).build(null)));
            }
        }

        private static BlockBehaviour.Properties properties(VaultTier tier) {
            // Hardness and blast resistance grow with rank: rank 2 gives 3.0 + 1.0 = 4.0 hardness
            // and 8.0 + 2 = 10.0 resistance.
            return BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .requiresCorrectToolForDrops()
                    .strength(3.0F + tier.rank() * 0.5F, 8.0F + tier.rank())
                    .sound(ItemSiloBlock.SILENCED_METAL)
                    .noOcclusion();
        }
    }
}
