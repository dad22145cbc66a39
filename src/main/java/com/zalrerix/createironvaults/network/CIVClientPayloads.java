package com.zalrerix.createironvaults.network;

import com.zalrerix.createironvaults.client.gui.VaultScannerScreen;
import com.zalrerix.createironvaults.content.VaultStats;

import net.minecraft.client.Minecraft;

/**
 * Client-only handling for server-to-client payloads.
 *
 * Keeping the Minecraft-client references here ensures a dedicated server never needs to load the screen
 * class; {@link CIVNetwork} loads this only from the client work queue.
 */
final class CIVClientPayloads {
    private CIVClientPayloads() {
    }

    /**
     * Runs on the client main thread via enqueueWork and replaces whatever screen is open.
     */
    static void openScanner(VaultStats stats) {
        Minecraft.getInstance().setScreen(new VaultScannerScreen(stats));
    }
}
