/*
 * Client-only entry point that wires up rendering and the config screen. The constructor
 * subscribes the setup and texture listeners and installs a configuration screen whose sections
 * come from CIVConfigSection. During client setup it registers the ponder plugin. It then wraps
 * the block model of every vault variant, silo tier and container variant in a connected-texture
 * model, choosing the behaviour class that fits each kind of block.
 */
package com.zalrerix.createironvaults.client;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.client.gui.CIVConfigSection;
import com.zalrerix.createironvaults.client.ponder.CIVPonderPlugin;
import com.zalrerix.createironvaults.client.texture.TierOverlaySource;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.content.container.ContainerVariant;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVSilos;
import com.simibubi.create.CreateClient;
import com.simibubi.create.foundation.block.connected.CTModel;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * dist = Dist.CLIENT keeps this entry point from loading on a dedicated server, so the client
 * classes it references stay off the server.
 */
@Mod(value = CreateIronVaults.MOD_ID, dist = Dist.CLIENT)
public class CIVClient {
    public CIVClient(IEventBus modBus, ModContainer modContainer) {
        modBus.addListener(CIVClient::clientSetup);
        modBus.addListener(TierOverlaySource::register);
        // Uses the standard NeoForge configuration screen, but each of its sections is produced by
        // CIVConfigSection.create.
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
            (container, parent) -> new ConfigurationScreen(container, parent,
                (screen, type, config, title) ->
                    CIVConfigSection.create(screen, type, config, title)));
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // Queued so the ponder and model-swapper registrations run on the main thread rather than
        // on the parallel setup thread.
        event.enqueueWork(() -> {
            PonderIndex.addPlugin(new CIVPonderPlugin());
            for (VaultVariant variant : VaultVariant.all()) {
                // One behaviour is built per variant, outside the lambda, so every baked model
                // swapped for that block shares the same instance; vertical variants get their own
                // behaviour class.
                ConnectedTextureBehaviour behaviour = variant.vertical()
                    ? new VerticalTieredVaultCTBehaviour(variant)
                    : new TieredVaultCTBehaviour(variant);
                CreateClient.MODEL_SWAPPER.getCustomBlockModels()
                    .register(CIVBlocks.vault(variant).getId(),
                        model -> new CTModel(model, behaviour));
            }
            for (VaultTier tier : CIVSilos.tiers()) {
                // Silo and container ids are rebuilt in this mod's namespace from their string
                // ids, while vault ids come from the block's registry entry.
                ConnectedTextureBehaviour behaviour = new TieredSiloCTBehaviour(CIVSilos.textureRoot(tier));
                CreateClient.MODEL_SWAPPER.getCustomBlockModels()
                    .register(CreateIronVaults.asResource(CIVSilos.siloId(tier)),
                        model -> new CTModel(model, behaviour));
            }
            for (ContainerVariant variant : CIVContainers.variants()) {
                ConnectedTextureBehaviour behaviour = new TieredContainerCTBehaviour(variant);
                CreateClient.MODEL_SWAPPER.getCustomBlockModels()
                    .register(CreateIronVaults.asResource(variant.blockId()),
                        model -> new CTModel(model, behaviour));
            }
        });
    }
}
