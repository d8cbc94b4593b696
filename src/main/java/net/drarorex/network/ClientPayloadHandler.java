package net.drarorex.network;

import net.drarorex.client.ClientEffects;
import net.drarorex.client.CutsceneManager;
import net.drarorex.client.StaticOverlayRenderer;
import net.drarorex.client.WhistleOverlayRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    /** Ticks the fake death screen has left; FakeDeathScreenOverlay draws while it is above zero. */
    public static int fakeDeathScreenTicksRemaining = 0;

    /** Once per client tick: effect and cutscene countdowns, the fake death screen, and the cutscene's aim. */
    public static void clientTick() {
        ClientEffects.tick();
        CutsceneManager.tick();
        if (fakeDeathScreenTicksRemaining > 0) fakeDeathScreenTicksRemaining--;
        Vec3 target = CutsceneManager.lookTargetOrNull();
        if (target != null && Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.lookAt(EntityAnchorArgument.Anchor.EYES, target);
        }
    }

    public static void handleFakeDeathScreen(FakeDeathScreenPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> fakeDeathScreenTicksRemaining = payload.durationTicks());
    }

    public static void handleWhistleOccurrence(WhistleOccurrencePayload payload, IPayloadContext context) {
        // Moved onto the client main thread, where render reads the flag.
        context.enqueueWork(() -> {
            // Toggle the whistle overlay and the static beneath it
            WhistleOverlayRenderer.setWhistleActive(payload.active());
            StaticOverlayRenderer.setWhistleActive(payload.active());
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
