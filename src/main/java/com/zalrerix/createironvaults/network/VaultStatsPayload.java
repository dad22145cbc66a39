/*
 * Pairs a vault's stats with a fixed payload type and a codec that carries only those stats, so
 * CIVNetwork can register and send it.
 */
package com.zalrerix.createironvaults.network;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.content.VaultStats;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The vault scanner's stats. Sent server-to-client and handled in {@link CIVNetwork},
 * which opens the scanner screen with them.
 */
public record VaultStatsPayload(VaultStats stats) implements CustomPacketPayload {
    /**
     * The mod-namespaced "vault_stats" id is how a received payload is matched to its registered
     * handler.
     */
    public static final Type<VaultStatsPayload> TYPE =
            new Type<>(CreateIronVaults.asResource("vault_stats"));

    /**
     * Encodes only the stats through VaultStats.STREAM_CODEC and decodes by passing them to the
     * record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VaultStatsPayload> STREAM_CODEC = StreamCodec.composite(
            VaultStats.STREAM_CODEC, VaultStatsPayload::stats,
            VaultStatsPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
