/*
 * Runs a client-side cutscene of caption lines. start loads newline-separated lines from a
 * CutscenePayload, tick advances through them one at a time, and renderOverlay draws letterbox
 * bars, a fade from black and the current line. While it is active, lookTargetOrNull gives the
 * watcher entity's eye position and shouldBlockInput returns true for callers to act on. All state
 * is static, so calling start again restarts from the new first line.
 */
package net.drarorex.client;

import net.drarorex.audio.VoicePlayer;
import net.drarorex.network.CutscenePayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CutsceneManager {

    private static boolean active = false;
    private static int watcherEntityId = -1;
    private static String[] lines = new String[0];
    private static int currentLine = 0;
    private static int lineTicksRemaining = 0;
    private static int fadeTicks = 0;

    private static final int FADE_DURATION = 20;

    public static void start(CutscenePayload payload) {
        active = true;
        watcherEntityId = payload.watcherEntityId();
        // A blank payload gives zero lines; tick then ends the cutscene once the 50-tick
        // blank-line duration has run out.
        lines = payload.linesJoined().isBlank() ? new String[0] : payload.linesJoined().split("\n");
        currentLine = 0;
        fadeTicks = FADE_DURATION;
        lineTicksRemaining = durationFor(lines.length > 0 ? lines[0] : "");
        if (payload.audio() != null && payload.audio().length > 0) {
            VoicePlayer.play(payload.audio());
        }
    }

    /**
     * Allows seven ticks per whitespace-separated word with a floor of 50: a 5-word line gets 50
     * ticks and a 10-word line gets 70. A blank line counts as one word and gets 50.
     */
    private static int durationFor(String line) {
        int words = line.isBlank() ? 1 : line.trim().split("\\s+").length;
        return Math.max(50, words * 7);
    }

    public static boolean isActive() {
        return active;
    }

    public static void tick() {
        if (!active) return;

        if (fadeTicks > 0) fadeTicks--;

        if (lineTicksRemaining > 0) {
            lineTicksRemaining--;
            // Returning here means the line advances only on the tick after its counter hits zero,
            // so each line stays up for its duration plus one tick.
            return;
        }

        currentLine++;
        if (currentLine >= lines.length) {
            end();
            return;
        }
        lineTicksRemaining = durationFor(lines[currentLine]);
    }

    private static void end() {
        active = false;
        watcherEntityId = -1;
        lines = new String[0];
        currentLine = 0;
    }

    public static Vec3 lookTargetOrNull() {
        if (!active) return null;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return null;
        // Returns null when the id is not loaded in the client level, including the -1 left by
        // end.
        Entity watcher = mc.level.getEntity(watcherEntityId);
        return watcher == null ? null : watcher.getEyePosition();
    }

    public static boolean shouldBlockInput() {
        return active;
    }

    public static void renderOverlay(GuiGraphics gfx) {
        if (!active) return;

        Minecraft mc = Minecraft.getInstance();
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        // Each bar is an eighth of the height. The fade starts fully opaque and thins as fadeTicks
        // falls; at 10 of 20 the alpha is 127. The caption's y places a roughly 10-pixel-tall line
        // in the middle of the bottom bar.
        int barHeight = height / 8;
        gfx.fill(0, 0, width, barHeight, 0xFF000000);
        gfx.fill(0, height - barHeight, width, height, 0xFF000000);

        if (fadeTicks > 0) {
            int alpha = (int) (255f * (fadeTicks / (float) FADE_DURATION));
            gfx.fill(0, 0, width, height, alpha << 24);
        }

        if (currentLine < lines.length) {
            String text = lines[currentLine].trim();
            int lineWidth = mc.font.width(text);
            gfx.drawString(
                    mc.font,
                    Component.literal(text),
                    (width - lineWidth) / 2,
                    height - barHeight + (barHeight - 10) / 2,
                    0xFFFF0000,
                    true);
        }
    }
}
