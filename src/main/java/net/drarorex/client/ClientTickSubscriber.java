package net.drarorex.client;

import net.drarorex.network.ClientPayloadHandler;
import net.minecraft.client.player.Input;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;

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

    /** While a cutscene runs, the player's movement keys do nothing. */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (CutsceneManager.shouldBlockInput()) {
            Input input = event.getInput();
            input.forwardImpulse = 0;
            input.leftImpulse = 0;
            input.up = input.down = input.left = input.right = input.jumping = input.shiftKeyDown = false;
        }
    }
}
