package net.drarorex.network;

import net.drarorex.client.WhistleOverlayRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    public static void handleWhistleOccurrence(WhistleOccurrencePayload payload, IPayloadContext context) {
        // Moved onto the client main thread, where render reads the flag.
        context.enqueueWork(() -> {
            // Toggle the whistle overlay
            WhistleOverlayRenderer.setWhistleActive(payload.active());
        });
    }

    public static void handleTriggerEffect(TriggerEffectPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Show a non-empty message in red in the chat
            if (Minecraft.getInstance().player != null && payload.message() != null && !payload.message().isEmpty()) {
                // "§c" is the legacy red formatting code.
                Minecraft.getInstance().player.displayClientMessage(Component.literal("§c" + payload.message()), false);
            }
        });
    }
}
