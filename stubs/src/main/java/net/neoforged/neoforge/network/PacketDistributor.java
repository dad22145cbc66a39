// Stand-in of NeoForge's PacketDistributor: a payload goes through its codec to its client handler; work is queued.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Ignores the player and delivers in this JVM, unlike NeoForge, which sends the payload over that
 * player's connection.
 */
public final class PacketDistributor {
    private static final Deque<Runnable> CLIENT_QUEUE = new ArrayDeque<>();

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        PayloadRegistrar.Registration<T> registration =
                (PayloadRegistrar.Registration<T>) PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CLIENT_QUEUE.add(task);
                // The future completes before the task runs, unlike NeoForge, where it completes
                // after the task has run.
                return CompletableFuture.completedFuture(null);
            }
        });
    }

    /** Runs the work payload handlers enqueued for the client's main thread. */
    public static void runClientWork() {
        while (!CLIENT_QUEUE.isEmpty()) CLIENT_QUEUE.poll().run();
    }
}
