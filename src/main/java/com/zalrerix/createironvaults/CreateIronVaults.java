/*
 * Mod entry point run during loading. It registers the server config spec, hands each content
 * registry to the mod event bus, and subscribes the capability, network and common-setup
 * listeners. The buses fire these registrations and listeners later, not here.
 */
package com.zalrerix.createironvaults;

import com.zalrerix.createironvaults.network.CIVNetwork;
import com.zalrerix.createironvaults.recipe.CIVRecipes;
import com.zalrerix.createironvaults.registry.CIVBlockEntities;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVCreativeTabs;
import com.zalrerix.createironvaults.registry.CIVDisplaySources;
import com.zalrerix.createironvaults.registry.CIVItems;
import com.zalrerix.createironvaults.registry.CIVSilos;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(CreateIronVaults.MOD_ID)
public class CreateIronVaults {
    public static final String MOD_ID = "create_iron_vaults";
    public static final String NAME = "Create: Iron Vaults";

    public CreateIronVaults(IEventBus modBus, ModContainer modContainer) {
        // A SERVER config loads with each world rather than at startup, which is why CIVConfig's
        // getters check isLoaded before reading values.
        modContainer.registerConfig(ModConfig.Type.SERVER, CIVConfig.SPEC);

        CIVSilos.register();
        CIVContainers.register();
        CIVBlocks.BLOCKS.register(modBus);
        CIVItems.ITEMS.register(modBus);
        CIVBlockEntities.BLOCK_ENTITIES.register(modBus);
        CIVCreativeTabs.TABS.register(modBus);
        CIVDisplaySources.SOURCES.register(modBus);
        CIVRecipes.RECIPE_SERIALIZERS.register(modBus);
        modBus.addListener(CIVBlockEntities::registerCapabilities);
        modBus.addListener(CIVSilos::registerCapabilities);
        modBus.addListener(CIVContainers::registerCapabilities);
        modBus.addListener(CIVNetwork::register);
        // enqueueWork defers attaching display sources to the main thread, after the parallel
        // common-setup phase and after registration has finished.
        modBus.addListener(FMLCommonSetupEvent.class, e -> e.enqueueWork(CIVDisplaySources::attach));
    }

    /**
     * Builds an id in this mod's namespace, for example asResource("x") gives
     * create_iron_vaults:x.
     */
    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
