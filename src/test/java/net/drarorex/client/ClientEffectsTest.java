/*
 * Checks what each clientbound payload does on the player's client: shader effects and static,
 * chat lines, a cutscene with letterbox and locked input, the red whistle tint, a fake death
 * screen and renamed tooltips, each with its exact length in ticks. send delivers a payload and
 * runs the tick that handles it, so tick counts below start at 1. Frames are 480 by 270 and are
 * judged by counting pixels that differ from the sky colour, so marked() returning 0 means nothing
 * is drawn over the world.
 */
package net.drarorex.client;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.drarorex.ModTestBase;
import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.drarorex.network.CutscenePayload;
import net.drarorex.network.FakeDeathScreenPayload;
import net.drarorex.network.HotbarGaslightPayload;
import net.drarorex.network.TriggerEffectPayload;
import net.drarorex.network.WhistleOccurrencePayload;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The client effects the server's payloads start, as the player sees them on frames, in chat, in the view and in tooltips. */
class ClientEffectsTest extends ModTestBase {
    /**
     * SKY is the colour of a plain frame with no effect; every count assumes frames of W by H.
     */
    private static final int SKY = 0xFF79A6FF, W = 480, H = 270;
    private static final String CHROMATIC = "drarorex:shaders/post/chromatic_aberration.json";

    /** Client state is shared by every test in the JVM: wait out whatever an earlier test left running. */
    @BeforeEach
    void settle() {
        // All three conditions must clear, since a shader, cutscene or static left by an earlier
        // test would change what the next test counts.
        tickUntil(() -> mc.gameRenderer.currentEffect() == null && !CutsceneManager.isActive() && marked() == 0);
    }

    /** Sends the payload and runs the client tick that handles it. */
    private void send(CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
        ticks(1);
    }

    private void effect(String power, String message) {
        send(new TriggerEffectPayload(power, message, "", new byte[0]));
    }

    /**
     * Only the first rows are scanned, for example 160 of 270, which keeps chat lines lower down
     * from counting as marks.
     */
    private static int count(BufferedImage frame, int rows, IntPredicate colour) {
        int n = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < W; x++) n += colour.test(frame.getRGB(x, y)) ? 1 : 0;
        }
        return n;
    }

    private static int[] rgb(BufferedImage frame) {
        return frame.getRGB(0, 0, W, H, null, 0, W);
    }

    /** Pixels off the sky above the chat, over three frames, as static bands fall at random. */
    private int marked() {
        int n = 0;
        // Three frames are summed because static bands fall at random and one frame could miss
        // them.
        for (int i = 0; i < 3; i++) n += count(mc.renderFrame(), 160, c -> c != SKY);
        return n;
    }

    @Test
    void effectShowsThenEnds() {
        effect("madness", "It is in the walls.");
        assertTrue(marked() > 0);
        assertTrue(mc.getChatLines().contains("\u00a75\u00a7oIt is in the walls."), mc.getChatLines().toString());
        assertEquals(CHROMATIC, mc.gameRenderer.currentEffect().getName());
        // One tick in send plus 198 gives 199 ticks with the shader still on; the next tick, the
        // 200th, must end it.
        ticks(198);
        assertEquals(CHROMATIC, mc.gameRenderer.currentEffect().getName());
        ticks(1);
        assertNull(mc.gameRenderer.currentEffect());
        assertEquals(0, marked());
    }

    @Test
    void cutsceneShowsItsLinesFacingTheWatcherWithoutInput() {
        WatcherEntity watcher = watcher();
        // The player looks straight up and holds forward and jump, so the cutscene must override
        // both the view and the input.
        mc.player.setXRot(-90);
        mc.player.input.forwardImpulse = 1;
        mc.player.input.up = true;
        send(new CutscenePayload(watcher.getId(), "first line\nsecond line", new byte[0]));
        Vec3 toWatcher = watcher.getEyePosition().subtract(mc.player.getEyePosition()).normalize();
        // A dot product above 0.999 puts the view within about 2.6 degrees of the Watcher's eyes.
        assertTrue(mc.player.getLookAngle().dot(toWatcher) > 0.999, mc.player.getLookAngle() + " vs " + toWatcher);
        assertEquals(0, mc.player.input.forwardImpulse);
        assertFalse(mc.player.input.up);
        // The first frame comes 25 ticks after the payload and the second after 55; after 102
        // ticks the cutscene is over.
        ticks(24);
        BufferedImage first = mc.renderFrame();
        assertEquals(0xFF000000, first.getRGB(0, 0), "letterbox");
        ticks(30);
        assertFalse(Arrays.equals(rgb(first), rgb(mc.renderFrame())), "the second line replaces the first");
        ticks(47);
        assertFalse(CutsceneManager.isActive());
        mc.player.input.forwardImpulse = 1;
        ticks(1);
        // Forward input surviving a tick shows the input lock has been released.
        assertEquals(1, mc.player.input.forwardImpulse);
        assertEquals(0, marked());
    }

    @Test
    void whistleOccurrenceTintsTheScreenRedUntilOff() {
        send(new WhistleOccurrencePayload(true));
        BufferedImage frame = mc.renderFrame();
        // On every pixel of the frame, the red channel must exceed both the green and the blue.
        assertEquals(W * H, count(frame, H, c -> (c >> 16 & 0xFF) > (c & 0xFF) && (c >> 16 & 0xFF) > (c >> 8 & 0xFF)), "red all over");
        send(new WhistleOccurrencePayload(false));
        assertEquals(0, marked());
    }

    @Test
    void fakeDeathScreenLastsItsTicks() {
        send(new FakeDeathScreenPayload(40));
        ticks(38);
        // After 1 + 38 = 39 ticks the top 160 rows are still fully covered; the 40th tick must
        // clear them.
        assertEquals(W * 160, count(mc.renderFrame(), 160, c -> c != SKY), "the screen is covered");
        ticks(1);
        assertEquals(0, marked());
    }

    @Test
    void gaslitTooltipsLastTheirTicks() {
        send(new HotbarGaslightPayload(true, 40));
        // The name changes at once, holds through tick 39, and returns on tick 40, matching the 40
        // passed in.
        assertNotEquals("Diamond Sword", tooltipName());
        ticks(38);
        assertNotEquals("Diamond Sword", tooltipName());
        ticks(1);
        assertEquals("Diamond Sword", tooltipName());
    }

    private String tooltipName() {
        // The first tooltip line is the item's displayed name, which is what the gaslight changes.
        return new ItemStack(Items.DIAMOND_SWORD).getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).get(0).getString();
    }

    @Test
    void lowSpecModeSwapsShadersForStatic() {
        ModConfig.LOW_SPEC_MODE.set(true);
        // With low-spec mode on, distortion draws static and loads no shader; with it off, the
        // shader loads and is gone within 101 ticks.
        effect("distortion", "");
        assertNull(mc.gameRenderer.currentEffect());
        assertTrue(marked() > 0);
        ModConfig.LOW_SPEC_MODE.set(false);
        effect("distortion", "");
        assertEquals(CHROMATIC, mc.gameRenderer.currentEffect().getName());
        ticks(100);
        assertNull(mc.gameRenderer.currentEffect());
        assertEquals(0, marked());
    }

    @Test
    void shorterStaticDoesNotCutALongerOneShort() {
        // This payload is sent without a tick, so it and the notice are handled in the same tick,
        // inside effect.
        PacketDistributor.sendToPlayer(player, new TriggerEffectPayload("disorientation", "", "", new byte[0]));
        effect("violation_notice", "");
        ticks(94);
        // The notice's dark screen (90 ticks) is gone, so only bands are left: under one frame's worth of the area.
        int bands = marked();
        // The count must be above zero, so the longer static is still running, but below W * 160,
        // so no full dark screen remains.
        assertTrue(bands > 0 && bands < W * 160, "static at tick 95: " + bands);
        ticks(65);
        // After 1 + 94 + 65 = 160 ticks both effects have ended.
        assertNull(mc.gameRenderer.currentEffect());
        assertEquals(0, marked());
    }

    @Test
    void whistleRunsItsTwoPhases() {
        effect("whistle", "");
        ticks(48); // phase 1 to tick 49
        BufferedImage tinted = mc.renderFrame();
        // The phase 1 frame must have no pixel left as sky or pure black, and some pixels in the
        // 0xFFFF3333 text colour.
        assertEquals(0, count(tinted, H, c -> c == SKY || c == 0xFF000000), "tinted, not black");
        assertTrue(count(tinted, H, c -> c == 0xFFFF3333) > 0, "warning text");
        for (int wait : new int[] {1, 44}) { // phase 2 from tick 50 to 94
            ticks(wait);
            // More than nine tenths of the frame must be pure black, both at the start of phase 2
            // and 44 ticks later.
            assertTrue(count(mc.renderFrame(), H, c -> c == 0xFF000000) > W * H * 9 / 10, "black after " + wait);
        }
        // On tick 95 the whistle must have cleared entirely.
        ticks(1);
        assertEquals(0, marked());
    }
}
