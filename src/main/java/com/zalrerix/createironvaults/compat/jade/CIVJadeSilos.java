package com.zalrerix.createironvaults.compat.jade;

import com.zalrerix.createironvaults.content.silo.TieredItemSiloBlockEntity;

import snownee.jade.api.IWailaCommonRegistration;

/**
 * Jade item readout for item silos. Kept in its own class so the silo block entity class is only loaded when
 * {@link CIVJadePlugin} finds silos enabled.
 */
final class CIVJadeSilos {

    private CIVJadeSilos() {
    }

    /**
     * Registers the shared provider for silo block entities. Call it only after the silos-enabled
     * check, because this loads that class.
     */
    static void register(IWailaCommonRegistration registration) {
        registration.registerItemStorage(VaultItemStorageProvider.INSTANCE, TieredItemSiloBlockEntity.class);
    }
}
