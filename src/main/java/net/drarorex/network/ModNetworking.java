/*
 * Registers the mod's five server-to-client payloads when NeoForge fires the payload registration
 * event. Each registration pairs a type id, its codec and a handler. Every handler sends its work
 * to the client main thread through enqueueWork. Only the trigger-effect handler reacts when that
 * queued work fails.
 */
package net.drarorex.network;

import net.drarorex.client.ClientEffects;
import net.drarorex.client.CutsceneManager;
import net.drarorex.client.HotbarGaslightClient;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "drarorex")
public class ModNetworking {
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All five payloads are playToClient under the drarorex namespace, so only the
        // server sends them.
        final PayloadRegistrar registrar = event.registrar("drarorex");
        // Method references to ClientPayloadHandler, which calls enqueueWork itself, so no wrapper
        // lambda is needed here.
        registrar.playToClient(
                WhistleOccurrencePayload.TYPE,
                WhistleOccurrencePayload.CODEC,
                ClientPayloadHandler::handleWhistleOccurrence
        );
        registrar.playToClient(
                HotbarGaslightPayload.TYPE,
                HotbarGaslightPayload.CODEC,
                (payload, ctx) -> {
                    // Only durationTicks is passed on to the client class.
                    ctx.enqueueWork(() -> HotbarGaslightClient.triggerGaslight(payload.durationTicks()));
                }
        );
        // Uses STREAM_CODEC because this record defines no CODEC alias.
        registrar.playToClient(
                TriggerEffectPayload.TYPE,
                TriggerEffectPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientEffects.handle(payload))
                        // A failing effect disconnects the client with the error instead of
                        // being silently ignored.
                        .exceptionally(ex -> {
                            context.disconnect(Component.literal("Flowers Watcher: failed to handle an effect packet (" + ex.getMessage() + ")"));
                            // Returning null completes the exceptionally stage with no value once
                            // the disconnect has been requested.
                            return null;
                        })
        );
        // The whole cutscene, including its audio bytes, is handed to CutsceneManager in one
        // queued call.
        registrar.playToClient(
                CutscenePayload.TYPE,
                CutscenePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> CutsceneManager.start(payload))
        );
        registrar.playToClient(
                FakeDeathScreenPayload.TYPE,
                FakeDeathScreenPayload.STREAM_CODEC,
                ClientPayloadHandler::handleFakeDeathScreen
        );
    }
}
