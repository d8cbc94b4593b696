/*
 * Runs each PowerType through PowerExecutor.execute against a fresh Watcher and the test player,
 * one test per stage plus the world-changing powers. The run helpers wrap each call: execute, tick
 * once so the client handles the payload, check the trigger_effect line, and return the log
 * printed since the call. CUTSCENE sends its own payload and is exempt from that check. The checks
 * then read world blocks, entity attributes, the client's chat and overlay, and log lines. Two
 * tests use reflection to read the cooldown stored in AIDirector's private per-player state, and
 * several switch ModConfig flags to confirm that guarded powers hold back.
 */
package net.drarorex.powers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.drarorex.ModTestBase;
import net.drarorex.ai.AIDirector;
import net.drarorex.ai.AIResponse;
import net.drarorex.ai.PowerType;
import net.drarorex.client.ClientEffects;
import net.drarorex.client.CutsceneManager;
import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import static net.drarorex.ai.PowerType.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.SCALE;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

/** Every power of PowerType run through PowerExecutor as AIDirector runs it, with voice off (null audio). */
class PowersTest extends ModTestBase {
    /**
     * Both fields are set again before each test by spawn().
     */
    private WatcherEntity w;
    private ServerLevel level;

    @BeforeEach
    void spawn() {
        w = watcher();
        level = server.overworld();
    }

    /** Runs the power, ticks once for the client, checks the effect payload; returns what was printed. */
    private String run(PowerType power, String message, String form) {
        // The current log length, so the returned text holds only what this power printed.
        int from = out().length();
        PowerExecutor.execute(player, w, new AIResponse(power, message, form), null);
        ticks(1);
        String printed = out().substring(from);
        // Byte counts such as "(12 bytes) " are stripped before comparing. The expected form is
        // read from w after the call, since SHAPESHIFT and SIZE_MANIPULATION change it.
        assertTrue(power == CUTSCENE || printed.replaceAll("\\(\\d+ bytes\\) ", "").contains("[net] drarorex:trigger_effect -> " + player
                + " powerId=" + power.id + ", message=" + message + ", form=" + w.getForm() + ", audio=0 bytes"), printed);
        return printed;
    }

    private String run(PowerType power) {
        return run(power, "msg", "normal");
    }

    private BlockPos set(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }

    private static Block original(int x, int z) {
        // A checkerboard, because + binds tighter than &. (0, 0) gives STONE, while (1, 0) and
        // (-1, 0) give GRASS_BLOCK, since -1 & 1 is 1.
        return (x + z & 1) == 0 ? STONE : GRASS_BLOCK;
    }

    /** How many blocks of the 11x11 floor at y 63 under the player hold their original block. */
    private int intact() {
        int n = 0;
        // Counts the 11 by 11 grid of 121 cells, the number the corruption tests compare against.
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) n += level.getBlockState(new BlockPos(x, 63, z)).is(original(x, z)) ? 1 : 0;
        return n;
    }

    private long nextEventTick() throws Exception {
        Field field = AIDirector.class.getDeclaredField("STATE");
        field.setAccessible(true);
        // Reads AIDirector's private static STATE map, keyed by the player's UUID, then reads the
        // long nextEventTick from that player's entry.
        Object state = ((Map<?, ?>) field.get(null)).get(player.getUUID());
        (field = state.getClass().getDeclaredField("nextEventTick")).setAccessible(true);
        return field.getLong(state);
    }

    @Test
    void stageOne() {
        run(SPEAK, "I see you.", "normal");
        // A spoken line reaches chat with the §5§o prefix, purple italic text.
        assertEquals("\u00a75\u00a7oI see you.", mc.getChatLines().get(mc.getChatLines().size() - 1));
        assertTrue(run(DISTORTION).contains("[post effect] drarorex:shaders/post/chromatic_aberration.json"));
        assertTrue(run(SOUND_MANIPULATION).contains("[sound] minecraft:ambient.cave @ 0 64 0"));
        String shift = run(ENVIRONMENTAL_MANIPULATION);
        // The power makes one of two changes, so either one is accepted.
        assertTrue(shift.contains("[weather] rain for 6000 ticks") || shift.contains("[time] day time set to 18000"), shift);
        assertTrue(run(REALITY_WARP).contains("[particle] minecraft:portal x2"));
        run(VIOLATION_NOTICE, "Seen.", "normal");
        // \p{M} removes combining marks, so the overlay is compared as plain text.
        assertEquals("YOU HAVE BEEN SEEN\nSeen.", ClientEffects.getOverlayText().replaceAll("\\p{M}", ""));
        // The notice is shown only as an overlay and is never echoed to chat.
        assertFalse(mc.getChatLines().contains("\u00a75\u00a7oSeen."));
        for (PowerType power : List.of(IMMORTALITY, PAIN_IMMUNITY)) {
            // Clearing invulnerability first shows that each power grants it by itself.
            w.setInvulnerable(false);
            run(power);
            assertTrue(w.isInvulnerable(), power.id);
        }
    }

    @Test
    void stageTwo() {
        int chat = mc.getChatLines().size();
        run(WHISTLE, "hear it", "normal");
        run(HACKING_ILLUSION, "root access", "normal");
        assertEquals("root access", ClientEffects.getOverlayText().replaceAll("\\p{M}", ""));
        // Neither the whistle nor the hacking overlay adds a chat line.
        assertEquals(chat, mc.getChatLines().size());
        String madness = run(MADNESS);
        assertTrue(player.hasEffect(CONFUSION) && player.hasEffect(DARKNESS));
        // Exactly six soul-particle bursts of three each.
        assertEquals(6, madness.split("\\[particle] minecraft:soul x3 ").length - 1, madness);
        assertTrue(run(DISORIENTATION).contains("[post effect] drarorex:shaders/post/chromatic_aberration.json"));

        assertTrue(run(SHAPESHIFT, "msg", "TALL").contains("[sound] drarorex:flesh_growing"));
        // The form given as "TALL" is stored in lower case, and the scale attribute becomes 2.4.
        assertEquals("tall 2.4", w.getForm() + " " + w.getAttribute(SCALE).getValue());
        run(SIZE_MANIPULATION);
        double scale = w.getAttribute(SCALE).getValue();
        // Size manipulation sets the "wrong" form and a scale within [0.5, 3.0).
        assertTrue(w.getForm().equals("wrong") && scale >= 0.5 && scale < 3.0, w.getForm() + " " + scale);

        // A 17 by 17 stone floor at y 63, so the Watcher can land at y 64 after intimidation.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) set(x, 63, z, STONE);
        assertTrue(run(INTIMIDATION).contains("[sound] minecraft:entity.warden.roar to " + player + " only"));
        // The Watcher lands on the floor, at least 1.5 and under 6 blocks from the player.
        assertTrue(w.getY() == 64 && w.distanceTo(player) >= 1.5 && w.distanceTo(player) < 6, w.position().toString());

        run(GIFT, "for you", "normal");
        run(GIFT, "", "normal");
        assertEquals(List.of("Wither Rose", "for you", "Wither Rose"), level.getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList());
    }

    @Test
    void stageThree() {
        double before = player.distanceTo(w);
        assertTrue(run(HIJACKING).contains("[motion] " + player));
        // The pull brings the player more than 1.1 blocks closer while the height stays at 64.3.
        assertTrue(before - player.distanceTo(w) > 1.1 && Math.abs(player.getY() - 64.3) < 1e-9, player.position().toString());
        ModConfig.ALLOW_HIJACKING.set(false);
        player.setDeltaMovement(Vec3.ZERO);
        // With hijacking disabled in the config, no motion is sent.
        assertFalse(run(HIJACKING).contains("[motion]"));

        assertTrue(run(CONCUSSION).contains("[post effect] drarorex:shaders/post/motion_blur.json") && player.hasEffect(CONFUSION));
        run(POSSESSION);
        assertTrue(player.hasEffect(BLINDNESS));

        String scene = run(CUTSCENE, "You saw me. | Now|I see you.", "normal");
        assertTrue(scene.contains("[net] drarorex:cutscene -> " + player) && !scene.contains("trigger_effect")
                && scene.contains("watcherEntityId=" + w.getId() + ", linesJoined=You saw me. / Now / I see you., audio=0 bytes"), scene);
        assertTrue(CutsceneManager.isActive());
    }

    @Test
    void flowerNetworkWithersFlowersAndBreakingOneShortensTheCooldown() throws Exception {
        // A poppy 3 blocks out, a dandelion 10 out, and the stone under the player.
        BlockPos near = set(3, 64, 0, POPPY), far = set(10, 64, 0, DANDELION), stone = set(0, 63, 0, STONE);
        run(FLOWER_NETWORK);
        // Only the nearby flower withers; the one 10 blocks out is left alone.
        assertTrue(level.getBlockState(near).is(WITHER_ROSE) && level.getBlockState(far).is(DANDELION));

        long next = nextEventTick();
        int from = out().length();
        player.gameMode.destroyBlock(near);
        assertTrue(out().substring(from).contains("[sound] minecraft:block.amethyst_block.break @ 3 64 0"), out());
        // Breaking a marked flower plays the amethyst sound where it stood and moves the next
        // event 50 ticks earlier.
        assertEquals(next - 50, nextEventTick());

        List<String> chat = mc.getChatLines();
        int lines = chat.size();
        player.gameMode.destroyBlock(far);
        player.gameMode.destroyBlock(stone);
        // Between them, the unmarked flower and the plain stone add exactly one chat line, one of
        // the three below.
        assertEquals(lines + 1, chat.size());
        assertTrue(List.of("\u00a74Why did you destroy that?", "\u00a7cThat belonged to the garden.", "\u00a74You shouldn't have done that.")
                .contains(chat.get(lines)), chat.get(lines));
        // Neither of those breaks changes the cooldown again.
        assertEquals(next - 50, nextEventTick());
    }

    @Test
    void corruptionWitheredFlowersAndPocketRevertAfter15Seconds() throws Exception {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) set(x, 63, z, original(x, z));
        BlockPos flower = set(2, 64, 2, POPPY);
        ModConfig.ALLOW_WORLD_CORRUPTION.set(false);
        // With world corruption disabled in the config, no block changes are printed.
        assertFalse(run(WORLD_CORRUPTION).contains("[block]"));
        ModConfig.ALLOW_WORLD_CORRUPTION.set(true);
        // The reversion is timed in wall-clock time, so the test measures real seconds from here.
        long start = System.currentTimeMillis();
        String corrupt = run(WORLD_CORRUPTION);
        int changed = 121 - intact();
        // Every changed floor cell matches exactly one printed change to blackstone or sculk.
        assertTrue(changed > 0 && corrupt.split("-> minecraft:(blackstone|sculk)\n").length - 1 == changed, corrupt);
        run(FLOWER_NETWORK);
        assertTrue(level.getBlockState(flower).is(WITHER_ROSE));
        run(POCKET_DIMENSION);
        ServerLevel pocket = server.getLevel(PocketDimension.POCKET_KEY);
        // The pocket puts the player at 0.5 2.0 0.5, standing on a solid block.
        assertEquals("0.5 2.0 0.5", player.getX() + " " + player.getY() + " " + player.getZ());
        assertTrue(pocket.getBlockState(player.blockPosition().below()).isSolid());

        // Repeats until the floor, the flower and the player's level are all back. Each pass ticks
        // once and sleeps 50 ms, so real time advances alongside game time.
        while (intact() < 121 || !level.getBlockState(flower).is(POPPY) || player.serverLevel() != level) {
            assertTrue(System.currentTimeMillis() - start < 20_000, "not put back after 20 s");
            // Until 15 s have passed, the player must still be in the pocket.
            assertTrue(player.serverLevel() == pocket || System.currentTimeMillis() - start >= 15_000, "left the pocket too early");
            ticks(1);
            Thread.sleep(50);
        }
        assertTrue(System.currentTimeMillis() - start >= 15_000, "put back too early");
        // The player returns to the spot the pocket was entered from.
        assertEquals("0.5 64.0 0.5", player.getX() + " " + player.getY() + " " + player.getZ());
        int from = out().length();
        player.gameMode.destroyBlock(flower);
        // The restored flower is no longer marked, so breaking it plays no amethyst sound.
        assertFalse(out().substring(from).contains("amethyst"), "the restored flower is still marked");
    }

    @Test
    void aServerStopWithinTheDelayPutsCorruptedBlocksBack() {
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) set(x, 63, z, original(x, z));
        run(WORLD_CORRUPTION);
        assertTrue(intact() < 121);
        server.close();
        // Closing the server puts every corrupted block back at once, without waiting for the
        // delay.
        assertEquals(121, intact());
    }
}
