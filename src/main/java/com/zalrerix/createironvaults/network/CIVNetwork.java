package com.zalrerix.createironvaults.network;

import com.zalrerix.createironvaults.content.VaultStats;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers and sends the mod's custom payloads.
 * The only payload is the vault scanner's stats, sent to the client to open the scanner screen.
 * Client classes are only reached through {@link CIVClientPayloads} from the enqueued handler work.
 */
public class CIVNetwork {
    /** The payload protocol version; clients and server must agree on it. */
    private static final String VERSION = "1";

    public static void register(RegisterPayloadHandlersEvent event) {
        // Change VERSION whenever a payload's encoding changes.
        PayloadRegistrar registrar = event.registrar(VERSION);

        // Registered for the server-to-client direction only.
        registrar.playToClient(VaultStatsPayload.TYPE, VaultStatsPayload.STREAM_CODEC, CIVNetwork::onVaultStats);
    }

    private static void onVaultStats(VaultStatsPayload payload, IPayloadContext context) {
        // The handler is moved to the main thread, where screens may be opened. Only this lambda
        // references the client class, so nothing client-only loads until it runs.
        context.enqueueWork(() -> CIVClientPayloads.openScanner(payload.stats()));
    }

    /** Sends the stats that open the scanner on the player's client. */
    public static void sendStats(ServerPlayer player, VaultStats stats) {
        PacketDistributor.sendToPlayer(player, new VaultStatsPayload(stats));
    }

}
