/*
 * Draws a dark tinted panel over the whole screen, with a centred title and subtitle, after each
 * GUI render, but only while the shared counter ClientPayloadHandler.fakeDeathScreenTicksRemaining
 * is above zero. It only reads that counter and never changes it.
 */
package net.drarorex.client;

import net.drarorex.network.ClientPayloadHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Client-side event bus subscriber that renders the fake death screen overlay
 * on top of the HUD when {@link ClientPayloadHandler#fakeDeathScreenTicksRemaining} > 0.
 */
@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class FakeDeathScreenOverlay {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // A value of zero or below means no fake death screen is active, so nothing is drawn.
        if (ClientPayloadHandler.fakeDeathScreenTicksRemaining <= 0) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        GuiGraphics graphics = event.getGuiGraphics();
        // Scaled GUI dimensions put the fill and the text in the same coordinate space the HUD
        // uses.
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        // Dark red semi-transparent overlay
        graphics.fill(0, 0, width, height, 0xCC150000);

        // "You Died" text
        Component deathTitle = Component.literal("§4§lYou Died");
        Component subText = Component.literal("§7You were never alone in this world.");

        // The title sits 20 units above the centre and the subtitle 5 below it. For example, a
        // 480x270 scaled window places them at y=115 and y=140.
        graphics.drawCenteredString(mc.font, deathTitle, width / 2, height / 2 - 20, 0xFF5555);
        graphics.drawCenteredString(mc.font, subText, width / 2, height / 2 + 5, 0xAAAAAA);
    }
}
