// Stand-in for NeoForge's PacketDistributor (host API, not rebuilt): each payload is encoded with its registered codec,
// decoded, and handed to the integrated client's handler when the target is the client's player.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, payload);
        for (CustomPacketPayload p : payloads) deliver(player, p);
    }

    /** Every player in the entity's level counts as tracking it in the stand-in. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // A player entity gets its own payload too, unlike NeoForge, which keeps
        // sendToPlayersTrackingEntityAndSelf for that.
        for (ServerPlayer player : ((ServerLevel) entity.level()).players().toArray(new ServerPlayer[0])) {
            sendToPlayer(player, payload, payloads);
        }
    }

    /** A record's fields, with byte arrays given by their length. */
    private static String describe(Object payload) {
        StringBuilder out = new StringBuilder();
        for (var component : payload.getClass().getRecordComponents()) {
            try {
                Object value = component.getAccessor().invoke(payload);
                out.append(out.length() > 0 ? ", " : "").append(component.getName()).append('=')
                        .append(value instanceof byte[] bytes ? bytes.length + " bytes" : String.valueOf(value).replace("\n", " / "));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.CLIENTBOUND.get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the client!");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        System.out.println("[net] " + payload.type().id() + " -> " + player + " (" + buf.readableBytes() + " bytes) " + describe(payload));
        Minecraft mc = Minecraft.getInstance();
        // Payloads for any other player are only encoded and logged, where NeoForge delivers them.
        if (mc == null || !mc.isPlayedBy(player)) return;
        T received = (T) registration.codec().decode(buf);
        // The handler runs at once on the sending thread, where NeoForge runs it on receipt, by
        // default on the client's main thread.
        registration.handler().handle(received, new IPayloadContext() {
            public CompletableFuture<Void> enqueueWork(Runnable task) { return mc.enqueueWork(task); }
            public void disconnect(Component reason) { mc.disconnect(reason); }
            public Player player() { return mc.player; }
        });
    }
}
