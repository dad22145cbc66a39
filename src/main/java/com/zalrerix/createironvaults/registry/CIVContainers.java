/*
 * Registers tiered container blocks, items and block-entity types into the vault mod's own
 * registers, but only when the dndecor mod is loaded. register makes that check and must run
 * before those registers fire, or nothing gets added. When dndecor is absent, the three maps stay
 * empty and the lookups fall back to null or an empty variant list. The enabled flag set in
 * register also gates registerCapabilities, so register has to be called first.
 */
package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.TieredItemStorage;
import com.zalrerix.createironvaults.content.container.ContainerVariant;
import com.zalrerix.createironvaults.content.container.TieredContainerBlock;
import com.zalrerix.createironvaults.content.container.TieredContainerBlockEntity;
import com.zalrerix.createironvaults.content.container.TieredContainerItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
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

/**
 * Registers one container block, item and block-entity type per
 * {@link ContainerVariant}, but only when dndecor is loaded. Otherwise nothing is
 * registered and {@link #containerType} / {@link #containerBlock} return {@code null}.
 */
public class CIVContainers {

    public static final String DNDECOR = "dndecor";

    /**
     * These three maps are filled only by Impl.register and stay empty when dndecor is absent.
     */
    private static final Map<ContainerVariant, DeferredBlock<Block>> BLOCKS = new LinkedHashMap<>();
    private static final Map<ContainerVariant, DeferredItem<Item>> ITEMS = new LinkedHashMap<>();
    private static final Map<ContainerVariant, DeferredHolder<BlockEntityType<?>, BlockEntityType<?>>> TYPES = new LinkedHashMap<>();

    /**
     * Stays false until register runs, so every query before then behaves as if dndecor were
     * absent.
     */
    private static boolean enabled = false;

    public static boolean enabled() {
        return enabled;
    }

    public static void register() {
        // Only register the containers when dndecor is loaded.
        try {
            // Any failure during the check, including a null ModList, leaves containers disabled
            // instead of stopping startup.
            enabled = ModList.get() != null
                    && ModList.get().isLoaded(DNDECOR);
        } catch (Throwable t) {
            enabled = false;
        }
        if (!enabled) return;
        Impl.register();
    }

    /** The block-entity type for a variant, or {@code null} when not registered. */
    public static BlockEntityType<?> containerType(ContainerVariant variant) {
        DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> holder = TYPES.get(variant);
        return holder == null ? null : holder.get();
    }

    public static Block containerBlock(ContainerVariant variant) {
        DeferredBlock<Block> block = BLOCKS.get(variant);
        return block == null ? null : block.get();
    }

    public static DeferredItem<Item> containerItem(ContainerVariant variant) {
        // Unlike the other lookups, this returns the holder itself, which is null when disabled.
        // CIVCreativeTabs only calls it with variants from variants(), which is empty in that
        // case.
        return ITEMS.get(variant);
    }

    public static List<ContainerVariant> variants() {
        return enabled ? ContainerVariant.all() : List.of();
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        if (!enabled) return;
        for (ContainerVariant variant : ContainerVariant.all()) {
            // containerType returns a wildcard type; the generic helper captures it so
            // registerBlockEntity accepts it.
            registerItemHandler(event, containerType(variant));
        }
    }

    private static <BE extends BlockEntity> void registerItemHandler(RegisterCapabilitiesEvent event,
                                                                     BlockEntityType<BE> type) {
        // The provider gives the handler only for TieredItemStorage block entities and returns
        // null, meaning no item handler, for anything else.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, type,
                (be, side) -> be instanceof TieredItemStorage storage ? storage.getItemHandler() : null);
    }

    /** Container registration, run only when dndecor is present. */
    private static final class Impl {

        static void register() {
            for (ContainerVariant variant : ContainerVariant.all()) {
                String id = variant.blockId();
                // The Blocks accessor API registers the block and returns the holder.
                DeferredBlock<Block> block = CIVBlocks.BLOCKS.register(id,
                        () -> new TieredContainerBlock(properties(variant), variant));
                // Container entries go into the shared vault block, item and block-entity
                // registers, so their ids must not clash with vault ids.
                BLOCKS.put(variant, block);
                // block.get() inside the item factory works because items are registered after
                // blocks.
                ITEMS.put(variant, CIVItems.ITEMS.register(id,
                        () -> new TieredContainerItem(block.get(), new Item.Properties(), variant)));
                // Built without a data fixer type.
                TYPES.put(variant, CIVBlockEntities.BLOCK_ENTITIES.register(id,
                        () -> BlockEntityType.Builder.of(
                                (pos, state) -> new TieredContainerBlockEntity(containerType(variant), pos, state, variant),
                                block.get()).build(null)));
            }
        }

        /** Metal, needs the correct tool, strength grows with the tier's rank. */
        private static BlockBehaviour.Properties properties(ContainerVariant variant) {
            // Uses the same strength curve as vault blocks but a netherite block sound.
            return BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .requiresCorrectToolForDrops()
                    .strength(3.0f + variant.tier().rank() * 0.5f, 8.0f + variant.tier().rank())
                    .sound(SoundType.NETHERITE_BLOCK)
                    .noOcclusion();
        }
    }
}
