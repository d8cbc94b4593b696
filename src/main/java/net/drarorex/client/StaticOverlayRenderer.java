/*
 * Registers the mod's four HUD layers above everything already present. The static layer draws a
 * full-screen texture only after setWhistleActive(true). The effects layer hands off to
 * ClientEffects for static bands, the heartbeat, overlay text and whistle screens. The last two
 * layers hand off to WhistleOverlayRenderer and CutsceneManager.
 */
package net.drarorex.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class StaticOverlayRenderer {

    private static final ResourceLocation STATIC_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "drarorex", "textures/gui/static.png"
    );

    /**
     * Changed only through setWhistleActive; nothing in this class resets it, so the texture stays
     * on screen until it is switched off from outside.
     */
    private static boolean whistleActive = false;

    public static void setWhistleActive(boolean active) {
        whistleActive = active;
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("drarorex", "static_overlay"),
                (guiGraphics, deltaTracker) -> {
                    if (!whistleActive) return;

                    Minecraft mc = Minecraft.getInstance();
                    int width = mc.getWindow().getGuiScaledWidth();
                    int height = mc.getWindow().getGuiScaledHeight();

                    // Blending lets the texture's alpha show the HUD through it, and it is
                    // disabled afterwards so that later drawing is unaffected.
                    RenderSystem.enableBlend();
                    // Both the drawn size and the texture size are set to the screen size with UV
                    // 0,0, so one whole copy of the texture stretches across the screen.
                    guiGraphics.blit(
                            STATIC_TEXTURE,
                            0, 0,
                            0.0F, 0.0F,
                            width, height,
                            width, height
                    );
                    RenderSystem.disableBlend();
                }
        );
        // The effect, whistle and cutscene layers, in that order above the static.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("drarorex", "effects"),
                (guiGraphics, deltaTracker) -> {
                    Minecraft mc = Minecraft.getInstance();
                    int width = mc.getWindow().getGuiScaledWidth();
                    int height = mc.getWindow().getGuiScaledHeight();
                    ClientEffects.renderStatic(guiGraphics, width, height);
                    ClientEffects.renderHeartbeat(guiGraphics, width, height);
                    String overlayText = ClientEffects.getOverlayText();
                    if (overlayText != null) {
                        // A violation notice first darkens the whole screen with near-opaque black
                        // so the text stands out.
                        if (ClientEffects.isViolationNoticeActive()) guiGraphics.fill(0, 0, width, height, 0xE0000000);
                        String[] lines = overlayText.split("\n");
                        for (int i = 0; i < lines.length; i++) {
                            // Each overlay line is centered 14 pixels below the previous one,
                            // starting a third of the way down the screen.
                            guiGraphics.drawCenteredString(mc.font, Component.literal(lines[i]), width / 2, height / 3 + i * 14, 0xFFFF2222);
                        }
                    }
                    ClientEffects.renderWhistleOverlay(guiGraphics, width, height);
                }
        );
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("drarorex", "whistle_overlay"),
                (guiGraphics, deltaTracker) -> WhistleOverlayRenderer.render(guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(false))
        );
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("drarorex", "cutscene"),
                (guiGraphics, deltaTracker) -> CutsceneManager.renderOverlay(guiGraphics)
        );
    }
}
