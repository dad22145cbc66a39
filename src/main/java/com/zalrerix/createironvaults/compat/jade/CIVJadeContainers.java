package com.zalrerix.createironvaults.compat.jade;

import com.zalrerix.createironvaults.content.container.TieredContainerBlockEntity;

import snownee.jade.api.IWailaCommonRegistration;

/**
 * Jade item readout for Design n' Decor containers. Kept in its own class so the container block entity class is only
 * loaded when {@link CIVJadePlugin} finds containers enabled.
 */
final class CIVJadeContainers {

    private CIVJadeContainers() {
    }

    /**
     * Registers the shared provider for container block entities. Call it only after the enabled
     * check, because this loads that class.
     */
    static void register(IWailaCommonRegistration registration) {
        registration.registerItemStorage(VaultItemStorageProvider.INSTANCE, TieredContainerBlockEntity.class);
    }
}
