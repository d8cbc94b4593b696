package net.drarorex.client;

import net.drarorex.network.ClientPayloadHandler;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client-side event bus subscriber that drives {@link ClientPayloadHandler#clientTick()}
 * once per client tick.
 */
@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class ClientTickSubscriber {

    /**
     * Runs in the Post phase, so handler work happens once per client tick, after the game's own
     * tick logic.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        ClientPayloadHandler.clientTick();
    }
}
