package com.zalrerix.createironvaults.compat.jade;

import com.zalrerix.createironvaults.content.TieredVaultBlockEntity;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVSilos;
import com.mojang.logging.LogUtils;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade integration: shows the merged item contents of tier vaults, and of item silos and Design n' Decor containers
 * when those are enabled.
 */
@WailaPlugin
public class CIVJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Tier vaults always get the readout. Silos and containers are registered only when their
        // features are enabled.
        registration.registerItemStorage(VaultItemStorageProvider.INSTANCE, TieredVaultBlockEntity.class);
        // Silos and containers live in separate classes so their block entity classes only load when enabled.
        boolean silos = CIVSilos.enabled();
        if (silos) CIVJadeSilos.register(registration);
        boolean containers = CIVContainers.enabled();
        if (containers) CIVJadeContainers.register(registration);
        // Each optional type adds a suffix only when registered, so the log lists exactly what was
        // hooked up.
        LogUtils.getLogger().info(
            "Jade item readout registered for tier vaults{}{}", silos ? ", Item Silos" : "", containers ? ", Design n' Decor containers" : "");
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // One client registration covers every server registration above, since they all use the
        // same provider instance.
        registration.registerItemStorageClient(VaultItemStorageProvider.INSTANCE);
    }
}
