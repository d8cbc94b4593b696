/*
 * Runs an effect packet's client side on the game thread: a non-blank message is shown in the
 * action bar once a player exists, and non-empty audio goes to the voice player.
 */
package net.drarorex.client;

import net.drarorex.audio.VoicePlayer;
import net.drarorex.network.TriggerEffectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleData(TriggerEffectPayload data, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();

            if (data.message() != null && !data.message().isBlank() && mc.player != null) {
                mc.player.displayClientMessage(Component.literal(data.message()), true);
            }

            if (data.audio() != null && data.audio().length > 0) {
                VoicePlayer.play(data.audio());
            }
        }).exceptionally(e -> {
            // Reached when the queued work throws; the connection is dropped with the exception's
            // message.
            context.disconnect(Component.literal("Failed to handle Flowers Watcher effect packet: " + e.getMessage()));
            return null;
        });
    }
}
