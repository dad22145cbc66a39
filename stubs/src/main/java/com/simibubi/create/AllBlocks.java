// Stand-in of Create's AllBlocks for this project: the Create blocks used, registered with block items on class load.
package com.simibubi.create;

import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class AllBlocks {
    public static final Supplier<ItemVaultBlock> ITEM_VAULT =
            register("item_vault", new ItemVaultBlock(Properties.of().sound(ItemVaultBlock.SILENCED_METAL)));
    public static final Supplier<ThresholdSwitchBlock> THRESHOLD_SWITCH =
            register("threshold_switch", new ThresholdSwitchBlock(Properties.of()));
    public static final Supplier<SmartObserverBlock> SMART_OBSERVER =
            register("smart_observer", new SmartObserverBlock(Properties.of()));

    /**
     * Registers into the built-in registries at class load; Create registers through Registrate
     * during mod loading and exposes BlockEntry values.
     */
    private static <T extends Block> Supplier<T> register(String name, T block) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create", name);
        BuiltInRegistries.BLOCK.register(id, block);
        BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        return () -> block;
    }
}
