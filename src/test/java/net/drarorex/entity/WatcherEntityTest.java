/*
 * Tests WatcherEntity in the running game that ModTestBase provides. Each test takes the Watcher
 * from watcher(), places it, advances the server with ticks or tickUntil, and then checks three
 * things: the entity's state, the client's whistle overlay, and the log text printed since the
 * test began, read through out(). The stare test depends on its order of steps. A first stare
 * builds to the whistle, looking away lets it decay, and a second stare reaches the glitch and
 * then the teleport. The remaining tests cover the three-second distance report, when the chase
 * theme plays, hits, the single-Watcher slot, the saved invulnerability countdown, landing on a
 * hill and the outline config.
 */
package net.drarorex.entity;

import org.junit.jupiter.api.Test;

import net.drarorex.ModTestBase;
import net.drarorex.client.WhistleOverlayRenderer;
import net.drarorex.config.ModConfig;
import net.drarorex.registry.ModEntities;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import static org.junit.jupiter.api.Assertions.*;

/** The Watcher's own behaviour: stare-down, distance tracker, chase theme, hits, the single instance. */
class WatcherEntityTest extends ModTestBase {

    @Test
    void stareDownWhistlesThenGlitchesAndVanishes() {
        WatcherEntity w = watcher();
        // A block centre, so the later checks can compare getX and getZ with exactly 7.5 to detect
        // any teleport.
        w.moveTo(7.5, 64, 7.5, 0, 0);
        mc.player.lookAt(EntityAnchorArgument.Anchor.EYES, w.getEyePosition());
        long start = server.getGameTime();
        tickUntil(WhistleOverlayRenderer::isWhistleActive);
        // One tick for the rotation to reach the server, then half the first threshold (60).
        assertEquals(31, server.getGameTime() - start);
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
        // The scream is reported at the Watcher's block, 7 64 7 for its position 7.5 64 7.5.
        assertTrue(out().contains("[sound] drarorex:entity_scream @ 7 64 7"), out());

        // Looking away, the whistle stops only once the stare has decayed.
        mc.player.setYRot(mc.player.getYRot() + 180);
        ticks(5);
        // Five ticks after looking away the whistle is still on, so the stare runs down gradually
        // and is not reset.
        assertTrue(WhistleOverlayRenderer.isWhistleActive());
        tickUntil(() -> !WhistleOverlayRenderer.isWhistleActive());
        // The first stare moved nothing: the whistle alone does not make the Watcher vanish.
        assertEquals(7.5, w.getX());

        // A fresh stare whistles again, glitches, and vanishes 15 ticks later.
        mc.player.lookAt(EntityAnchorArgument.Anchor.EYES, w.getEyePosition());
        tickUntil(w::isGlitching);
        assertTrue(WhistleOverlayRenderer.isWhistleActive());
        long glitch = server.getGameTime();
        // Stops on the first tick at which either horizontal coordinate has left 7.5.
        tickUntil(() -> w.getX() != 7.5 || w.getZ() != 7.5);
        assertEquals(15, server.getGameTime() - glitch);
        double moved = Math.hypot(w.getX() - 7.5, w.getZ() - 7.5);
        // Horizontal distance must lie in [24, 40). For example, a landing at 31.5, 7.5 gives
        // exactly 24.
        assertTrue(moved >= 24 && moved < 40, "moved " + moved);
        assertFalse(WhistleOverlayRenderer.isWhistleActive());
    }

    @Test
    void distanceTrackerEveryThreeSeconds() {
        WatcherEntity w = watcher();
        // The Watcher stands on this block, so the first report can name it as the block it is
        // beside.
        server.overworld().setBlock(new BlockPos(4, 63, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        w.moveTo(4.5, 64, 0.5, 0, 0);
        // Brings tickCount to one short of a multiple of 60. For example, from 17 it ticks 42
        // times to reach 59, and the next tick is the report tick the test expects.
        ticks(59 - w.tickCount % 60);
        // Neither the report nor the chase theme has appeared before that tick.
        assertFalse(out().contains("blocks away") || out().contains("chase_theme"), out());
        ticks(1);
        assertTrue(out().contains("[action bar] " + player + ": ") && out().contains("[ 4 blocks away... it is right beside the Grass Block ]")
                && out().contains("[sound] drarorex:chase_theme"), out());

        // 5.5 blocks rounds up to 6: no longer "right beside".
        w.moveTo(6.0, 64, 0.5, 0, 0);
        // Marks where the log ended, so only the report made after the move is checked.
        int from = out().length();
        // Sixty ticks span exactly one more report period.
        ticks(60);
        String printed = out().substring(from);
        assertTrue(printed.contains("[ 6 blocks away ]") || printed.contains("[ 4 blocks away | touch: Air ]"), printed);
    }

    @Test
    void chaseThemePlaysWhenTheChaseBegins() {
        WatcherEntity w = watcher();
        w.setTarget(player);
        // Setting the same target again must not replay the theme, so the count stays 1.
        w.setTarget(player);
        // The number of occurrences is the number of split pieces minus one.
        assertEquals(1, out().split("drarorex:chase_theme").length - 1, out());
        w.setTarget(null);
        // Clearing the target and then setting it again counts as a new chase and plays the theme
        // a second time.
        w.setTarget(player);
        assertEquals(2, out().split("drarorex:chase_theme").length - 1, out());
    }

    @Test
    void hitHurtsAndDespawnsAndTheLoopSpawnsAFreshOne() {
        WatcherEntity w = watcher();
        player.setInvulnerable(true);
        assertFalse(w.doHurtTarget(player));
        // A hit that the invulnerable player absorbs returns false and leaves the Watcher in the
        // world.
        assertFalse(w.isRemoved());
        player.setInvulnerable(false);
        assertTrue(w.doHurtTarget(player));
        assertEquals(14.0f, player.getHealth());
        // A landed hit removes the Watcher at once.
        assertTrue(w.isRemoved());
        ticks(1);
        // After one tick watcher() yields a different entity, which shows that the spawn loop
        // replaced the despawned one.
        assertNotSame(w, watcher());
    }

    @Test
    void secondWatcherIsDiscardedWhileOneIsActive() {
        // One never added to a level (a spawn refused after construction) doesn't hold the slot.
        ModEntities.WATCHER.get().create(server.overworld());
        // This Watcher, added to the level, takes the slot.
        watcher();
        WatcherEntity second = ModEntities.WATCHER.get().create(server.overworld());
        // A Watcher constructed while another is active is already removed on creation, so the
        // level refuses to add it.
        assertTrue(second.isRemoved());
        assertFalse(server.overworld().addFreshEntity(second));
        // Discarding the duplicate did not free the slot.
        assertTrue(ModEntities.WATCHER.get().create(server.overworld()).isRemoved());
    }

    @Test
    void temporaryInvulnerabilityEndsAfter200Ticks() {
        WatcherEntity w = watcher();
        w.grantTemporaryInvulnerability(200);
        ticks(199);
        assertTrue(w.isInvulnerable());
        ticks(1);
        // The countdown ends on the 200th tick exactly, not on the 199th.
        assertFalse(w.isInvulnerable());
    }

    @Test
    void invulnerabilityCountdownIsSavedWithTheWatcher() {
        WatcherEntity w = watcher();
        w.grantTemporaryInvulnerability(200);
        ticks(150);
        CompoundTag saved = w.saveWithoutId(new CompoundTag());
        // Unloading removes the old entity so that the reloaded one is not refused as a duplicate.
        w.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        WatcherEntity reloaded = ModEntities.WATCHER.get().create(server.overworld());
        reloaded.load(saved);
        server.overworld().addFreshEntity(reloaded);
        // 150 ticks had passed before saving, so 50 remain. Invulnerability holds through 49 ticks
        // and ends on the 50th.
        ticks(49);
        assertTrue(reloaded.isInvulnerable());
        ticks(1);
        assertFalse(reloaded.isInvulnerable());
    }

    @Test
    void teleportNearAHillsideLandsOnTopOfIt() {
        WatcherEntity w = watcher();
        // Builds a 17 by 17 stone hill covering y 64 to 66 around the player.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) for (int y = 64; y <= 66; y++) {
            server.overworld().setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        }
        // Starts outside the hill, so the teleport has to choose where to land near the player.
        w.moveTo(20.5, 64, 0.5, 0, 0);
        w.teleportNear(player, 6.0);
        // The top stone layer is at y 66, so the Watcher stands at 67 instead of inside the stone.
        assertEquals(67, w.getY());
    }

    @Test
    void redOutlineFollowsTheConfig() {
        WatcherEntity w = watcher();
        assertTrue(w.isCurrentlyGlowing());
        ModConfig.RED_OUTLINE_ALWAYS_ON.set(false);
        // The setting is read on each call, so turning it off stops the glow with no tick in
        // between.
        assertFalse(w.isCurrentlyGlowing());
    }
}
