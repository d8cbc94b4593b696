/*
 * Drives timed client-side effects started by a TriggerEffectPayload: random static bands, a
 * pulsing red edge vignette, a text overlay, a post-processing shader and a two-phase whistle
 * screen. handle maps each power id to one or more effects, and each effect is a static tick
 * counter. tick runs once per client tick, counts the counters down, and clears the shader and
 * overlay when theirs reach zero. The render methods draw only while their counter is positive.
 * All state is static and shared, so a new trigger extends or overwrites whatever is already
 * running.
 */
package net.drarorex.client;

import java.util.Random;

import net.drarorex.DraroRexMod;
import net.drarorex.audio.VoicePlayer;
import net.drarorex.config.ModConfig;
import net.drarorex.network.TriggerEffectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ClientEffects {

    private static final Random RANDOM = new Random();

    private static String overlayText = null;
    private static int overlayTicksRemaining = 0;
    private static boolean violationNoticeActive = false;
    private static int shaderTicksRemaining = 0;
    private static ResourceLocation activePostShader = null;

    private static int staticTicksRemaining = 0;
    private static int heartbeatTicksRemaining = 0;
    private static int heartbeatTick = 0;

    private static int whistlePhase = 0;
    private static int whistlePhaseTicksRemaining = 0;

    /**
     * Power ids not listed reach default and start no effect, but their message and audio still go
     * through the chat and voice steps below. In low-spec mode shaders are skipped, and cases that
     * would otherwise show only a shader use static instead.
     */
    public static void handle(TriggerEffectPayload payload) {
        boolean lowSpec = ModConfig.LOW_SPEC_MODE.get();

        switch (payload.powerId()) {
            case "disorientation" -> {
                activateStatic(100);
                if (!lowSpec) {
                    activateShader("chromatic_aberration", 160);
                }
            }
            case "distortion" -> {
                if (lowSpec) {
                    activateStatic(80);
                } else {
                    activateShader("chromatic_aberration", 100);
                }
            }
            case "madness" -> {
                activateStatic(140);
                activateHeartbeat(160);
                if (!lowSpec) {
                    activateShader("chromatic_aberration", 200);
                }
            }
            case "possession" -> activateHeartbeat(100);
            case "world_corruption" -> activateHeartbeat(100);
            case "concussion" -> {
                if (lowSpec) {
                    activateStatic(70);
                } else {
                    activateShader("motion_blur", 80);
                }
            }
            case "intimidation" -> activateHeartbeat(100);
            case "violation_notice" -> {
                showViolationNotice(payload.message());
                activateStatic(50);
            }
            case "hacking_illusion" -> {
                // A blank message is replaced by the fixed fallback text before it goes through
                // ZalgoTextUtil.corrupt, so this overlay is never empty.
                showOverlay(ZalgoTextUtil.corrupt(payload.message().isBlank() ? "SYSTEM COMPROMISED" : payload.message(), 6), 100);
                activateStatic(100);
            }
            case "whistle" -> triggerWhistleSequence(lowSpec);
            default -> {}
        }

        // These three ids either show their message on screen already or, for whistle, do not use
        // it, so only the other ids echo the message into chat; the § codes make it purple italic.
        if (!payload.message().isBlank() && !"violation_notice".equals(payload.powerId()) && !"hacking_illusion".equals(payload.powerId()) && !"whistle".equals(payload.powerId())) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                mc.player.displayClientMessage(Component.literal("§5§o" + payload.message()), false);
            }
        }

        // Voice audio plays whatever the power id is, unknown ids included, as long as the byte
        // array is non-empty.
        if (payload.audio() != null && payload.audio().length > 0) {
            VoicePlayer.play(payload.audio());
        }
    }

    /**
     * Phase 1 lasts 50 ticks, then tick switches to phase 2 for 45 more, then back to 0. The
     * static and shader started here cover phase 1 only.
     */
    private static void triggerWhistleSequence(boolean lowSpec) {
        whistlePhase = 1;
        whistlePhaseTicksRemaining = 50;
        activateStatic(50);
        if (!lowSpec) {
            activateShader("chromatic_aberration", 50);
        }
    }

    /**
     * Unlike static and heartbeat, a new shader replaces the current one and resets its counter
     * outright, even to a shorter duration. The name resolves to
     * drarorex:shaders/post/<name>.json.
     */
    private static void activateShader(String name, int ticks) {
        activePostShader = ResourceLocation.fromNamespaceAndPath("drarorex", "shaders/post/" + name + ".json");
        shaderTicksRemaining = ticks;
        applyShader();
    }

    private static void applyShader() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameRenderer == null || activePostShader == null) return;
        try {
            // A load failure is only logged and the counter keeps running, so clearShader still
            // calls shutdownEffect when it expires.
            mc.gameRenderer.loadEffect(activePostShader);
        } catch (Throwable t) {
            DraroRexMod.LOGGER.error("[DraroRex] Failed to apply post shader", t);
        }
    }

    private static void clearShader() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameRenderer != null) {
            try {
                // Errors from shutting the effect down are ignored so that the reference below is
                // still cleared.
                mc.gameRenderer.shutdownEffect();
            } catch (Throwable ignored) {
            }
        }
        activePostShader = null;
    }

    /**
     * Taking the max means overlapping triggers can extend a running static but never shorten it:
     * with 30 ticks left, activateStatic(100) sets 100, while activateStatic(20) keeps 30.
     */
    public static void activateStatic(int ticks) {
        staticTicksRemaining = Math.max(staticTicksRemaining, ticks);
    }

    public static void activateHeartbeat(int ticks) {
        heartbeatTicksRemaining = Math.max(heartbeatTicksRemaining, ticks);
    }

    public static void showOverlay(String text, int ticks) {
        overlayText = text;
        overlayTicksRemaining = ticks;
    }

    /**
     * extra must be non-null because isBlank is called on it. A non-blank extra becomes a second
     * overlay line. The flag stays set until tick runs the overlay counter down to zero.
     */
    public static void showViolationNotice(String extra) {
        violationNoticeActive = true;
        overlayText = ZalgoTextUtil.corrupt("YOU HAVE BEEN SEEN" + (extra.isBlank() ? "" : "\n" + extra), 7);
        overlayTicksRemaining = 90;
    }

    /**
     * Each counter decrements only while it is positive, so none goes negative, and each clear
     * step runs only on the tick its counter reaches zero.
     */
    public static void tick() {
        if (shaderTicksRemaining > 0) {
            shaderTicksRemaining--;
            if (shaderTicksRemaining == 0) {
                clearShader();
            }
        }
        if (overlayTicksRemaining > 0) {
            overlayTicksRemaining--;
            if (overlayTicksRemaining == 0) {
                overlayText = null;
                violationNoticeActive = false;
            }
        }
        if (staticTicksRemaining > 0) staticTicksRemaining--;
        if (heartbeatTicksRemaining > 0) {
            heartbeatTicksRemaining--;
            // heartbeatTick is never reset, so a new heartbeat resumes the 40-tick pulse cycle
            // wherever the last one stopped.
            heartbeatTick++;
        }
        if (whistlePhaseTicksRemaining > 0) {
            whistlePhaseTicksRemaining--;
            if (whistlePhaseTicksRemaining == 0) {
                // A counter that reaches zero in phase 1 starts phase 2 at 45 ticks; one that
                // reaches zero in phase 2 ends the sequence.
                if (whistlePhase == 1) {
                    whistlePhase = 2;
                    whistlePhaseTicksRemaining = 45;
                } else {
                    whistlePhase = 0;
                }
            }
        }
    }

    public static String getOverlayText() {
        return overlayText;
    }

    public static boolean isViolationNoticeActive() {
        return violationNoticeActive;
    }

    /**
     * Redraws 5 to 8 fresh random bands on every call, so the static flickers each frame. Bands
     * are 1 to 4 pixels tall and at least 20 wide, clipped at the right and bottom edges, in gray
     * 100 to 219 with alpha 40 to 99 packed as ARGB. nextInt needs a positive bound, so height
     * must be at least 1 and width at least 2.
     */
    public static void renderStatic(GuiGraphics gfx, int width, int height) {
        if (staticTicksRemaining <= 0) return;
        int bands = 5 + RANDOM.nextInt(4);
        for (int i = 0; i < bands; i++) {
            int y = RANDOM.nextInt(height);
            int h = 1 + RANDOM.nextInt(4);
            int x = RANDOM.nextInt(width);
            int w = 20 + RANDOM.nextInt(width / 2);
            int gray = 100 + RANDOM.nextInt(120);
            int alpha = 40 + RANDOM.nextInt(60);
            int color = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
            gfx.fill(x, y, Math.min(width, x + w), Math.min(height, y + h), color);
        }
    }

    public static void renderHeartbeat(GuiGraphics gfx, int width, int height) {
        if (heartbeatTicksRemaining <= 0) return;
        // The pulse is sin cubed over a 40-tick cycle. At heartbeatTick 10 the phase is 0.25, sin
        // is about 0.707, cubed about 0.354, giving alpha 31. At tick 20 it peaks at 90, and at
        // tick 0 alpha is 0, so nothing draws.
        double phase = (heartbeatTick % 40) / 40.0;
        double pulse = Math.pow(Math.sin(phase * Math.PI), 3.0);
        int alpha = (int) (90 * pulse);
        if (alpha <= 0) return;
        // Border thickness is a tenth of the width, with a minimum of 20; width 480 gives 48. The
        // four fills overlap at the corners, so the corners are covered twice.
        int edge = Math.max(20, width / 10);
        int color = (alpha << 24) | 0x660000;
        gfx.fill(0, 0, width, edge, color);
        gfx.fill(0, height - edge, width, height, color);
        gfx.fill(0, 0, edge, height, color);
        gfx.fill(width - edge, 0, width, height, color);
    }

    /**
     * Phase 1 tints the screen translucent red under two warning lines, phase 2 covers it in
     * opaque black under one line, and phase 0 draws nothing.
     */
    public static void renderWhistleOverlay(GuiGraphics gfx, int width, int height) {
        Minecraft mc = Minecraft.getInstance();
        if (whistlePhase == 1) {
            gfx.fill(0, 0, width, height, 0x66550000);
            drawCentered(gfx, mc, "HEAR THE WHISTLE?", width, height / 2 - 14, 0xFFFF3333);
            drawCentered(gfx, mc, "COVER THE EARS!", width, height / 2 + 2, 0xFFFF3333);
        } else if (whistlePhase == 2) {
            gfx.fill(0, 0, width, height, 0xFF000000);
            drawCentered(gfx, mc, "do you Hear the Whistle?", width, height / 2, 0xFF33DD55);
        }
    }

    private static void drawCentered(GuiGraphics gfx, Minecraft mc, String text, int width, int y, int color) {
        int lineWidth = mc.font.width(text);
        // Integer division centers the text, leaning one pixel left when the leftover width is
        // odd.
        gfx.drawString(mc.font, Component.literal(text), (width - lineWidth) / 2, y, color, true);
    }
}
