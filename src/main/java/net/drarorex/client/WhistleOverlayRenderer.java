/*
 * Draws the whistle overlay on the HUD: a red-tinted static texture stretched over the whole
 * GUI-scaled screen with a pulsing alpha, a label near the top right, and fourteen warning lines
 * that bob up and down together. setWhistleActive turns it on or off and resets the shared tick
 * counter. While inactive, render draws nothing. Otherwise it advances the counter once per call,
 * so how fast it animates depends on how often render is called.
 */
package net.drarorex.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class WhistleOverlayRenderer {
    private static boolean whistleActive = false;
    /**
     * Counts render calls since the last toggle and drives both the alpha pulse and the bob, so a
     * reset restarts both animations from phase zero.
     */
    private static int tickCounter = 0;
    private static final ResourceLocation RED_STATIC_TEXTURE = ResourceLocation.fromNamespaceAndPath("drarorex", "textures/environment/red_static.png");

    public static void setWhistleActive(boolean active) {
        whistleActive = active;
        tickCounter = 0;
    }

    public static boolean isWhistleActive() {
        return whistleActive;
    }

    public static void render(GuiGraphics graphics, float tickDelta) {
        if (!whistleActive) return;
        tickCounter++;
        Minecraft mc = Minecraft.getInstance();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        // Pulsing red static over the whole screen
        RenderSystem.enableBlend();
        // Alpha swings between 0.5 and 0.8, because sin gives −1..1, scaled by 0.15 around 0.65;
        // at tickCounter 5, sin(1.5)≈0.997 gives about 0.80.
        RenderSystem.setShaderColor(1.0F, 0.0F, 0.0F, 0.65F + (float)Math.sin(tickCounter * 0.3) * 0.15F);
        graphics.blit(RED_STATIC_TEXTURE, 0, 0, 0.0F, 0.0F, width, height, width, height);
        // Restores white, opaque shader color so GUI draws after this one are not tinted red and
        // translucent.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // "Flowers" label at the top right
        graphics.drawString(mc.font, "פרחים", width - 50, 20, 0xFF0000, true);

        // Column of bobbing "Do you hear the whistle? Cover the ears!" warnings
        String warningText = "Do you hear the whistle? Cover the ears!";
        // Shifts the column up to 4 pixels either side of y=60, at a faster rate (0.5 per call)
        // than the 0.3 alpha pulse.
        int startY = 60 + (int)(Math.sin(tickCounter * 0.5) * 4.0);
        for (int i = 0; i < 14; i++) {
            // With 18-pixel spacing the fourteen lines run from startY to startY+234.
            int yPos = startY + (i * 18);
            // Alternating visibility
            int color = (i % 2 == 0) ? 0xDDFF0000 : 0x99AA0000;
            graphics.drawString(mc.font, warningText, width - 230, yPos, color, false);
        }
    }
}
