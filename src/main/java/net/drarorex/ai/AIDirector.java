/*
 * Runs the Watcher's decision loop on every server tick, once for each player in each level. Each
 * player has a PlayerState keyed by UUID that holds their Watcher, paranoia score and next-event
 * tick. When an event is due and the player is within the watch radius, the state is marked busy.
 * The AI call and optional voice synthesis run on a two-thread pool, and the result returns to the
 * server thread for PowerExecutor. The busy flag is then cleared and a new random cooldown is
 * scheduled. Paranoia rises with each executed power and sets the stage offered to the AI.
 */
package net.drarorex.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.drarorex.DraroRexMod;
import net.drarorex.audio.FishAudioClient;
import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.drarorex.powers.PowerExecutor;
import net.drarorex.registry.ModEntities;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Brain of the mod. Periodically (randomized within configured bounds) asks
 * the configured AI provider what the Watcher should do to the observed
 * player next, then hands the decision to PowerExecutor to carry out.
 */
@EventBusSubscriber(modid = DraroRexMod.MODID)
public class AIDirector {

    /**
     * Daemon threads keep pending network calls from holding the JVM open at shutdown; both the AI
     * decision and the voice synthesis share these two threads.
     */
    private static final ExecutorService AI_EXECUTOR =
            Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "drarorex-ai-worker");
                t.setDaemon(true);
                return t;
            });

    private static final Random RANDOM = new Random();
    /**
     * Read and written from the server thread: tickPlayer runs there, and the async pipeline sends
     * every state change back through server.execute.
     */
    private static final Map<UUID, PlayerState> STATE = new HashMap<>();

    private static class PlayerState {
        long nextEventTick = 0;
        long lastEventTick = 0;
        boolean busy = false;
        WatcherEntity watcher;
        int paranoia = 0;
        int eventsFired = 0;
    }

    /**
     * Thresholds map 0–32 to stage 1, 33–65 to stage 2 and 66–100 to stage 3.
     */
    private static int stageFor(int paranoia) {
        if (paranoia >= 66) return 3;
        if (paranoia >= 33) return 2;
        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                tickPlayer(level, player);
            }
        }
    }

    private static void tickPlayer(ServerLevel level, ServerPlayer player) {
        // A new state schedules its first event one random cooldown after now, so a player never
        // gets an event on their first tick.
        PlayerState state = STATE.computeIfAbsent(player.getUUID(), id -> newState(level));
        long now = level.getGameTime();

        // Keep one live Watcher entity per player.
        if (state.watcher == null || !state.watcher.isAlive() || state.watcher.isRemoved()) {
            state.watcher = spawnHiddenWatcher(level, player);
        }

        // The busy flag allows only one AI request in flight per player; later ticks skip until
        // the pipeline clears it.
        if (state.busy || now < state.nextEventTick) return;
        if (state.watcher.level() != level) return;
        // Compares squared distances to avoid a square root; with a radius of 64 the limit is
        // 4096.
        if (player.distanceToSqr(state.watcher) > ModConfig.WATCH_RADIUS.get() * ModConfig.WATCH_RADIUS.get()) {
            return; // defer until the player is within the watch radius
        }

        // The stage is captured now and reused by clampToStage, so a paranoia change while the
        // request is in flight does not affect this decision.
        state.busy = true;
        int stage = stageFor(state.paranoia);
        long ticksSinceLast = now - state.lastEventTick;
        String context = AIBrain.buildContextPrompt(player, state.watcher.getForm(), Math.max(0, ticksSinceLast), null);
        String systemPrompt = AIBrain.systemPrompt(stage, state.paranoia);
        var provider = AIBrain.currentProvider();

        // A null decision becomes the do-nothing fallback before clamping, and voice synthesis is
        // chained after clamping so audio matches the final message.
        CompletableFuture
                .supplyAsync(() -> provider.decide(systemPrompt, context), AI_EXECUTOR)
                .thenApply(decision -> decision != null ? decision : AIResponse.fallback())
                .thenApply(decision -> clampToStage(decision, stage))
                .thenCompose(decision -> synthesizeVoiceAsync(decision).thenApply(audio -> new Object[]{decision, audio}))
                .thenAccept(result -> {
                    AIResponse decision = (AIResponse) result[0];
                    byte[] audio = (byte[]) result[1];
                    // World changes must happen on the server thread, so execution and the state
                    // updates are posted back to it.
                    level.getServer().execute(() -> {
                        // If the player or Watcher died while waiting, nothing fires and paranoia
                        // stays unchanged, but busy is still cleared and the next event scheduled.
                        if (player.isAlive() && state.watcher.isAlive()) {
                            PowerExecutor.execute(player, state.watcher, decision, audio);
                            state.eventsFired++;
                            // Capped at 100; for example, five 7-point powers starting from 0 give
                            // 35, which moves the player into stage 2.
                            state.paranoia = Math.min(100, state.paranoia + paranoiaGain(decision.power));
                        }
                        state.busy = false;
                        scheduleNext(state, level.getGameTime());
                    });
                })
                .exceptionally(ex -> {
                    DraroRexMod.LOGGER.error("[DraroRex] AI decision pipeline failed", ex);
                    // Without resetting busy here, a single failure would stop all further events
                    // for this player. The reset runs on the server thread, like the success path.
                    level.getServer().execute(() -> {
                        state.busy = false;
                        scheduleNext(state, level.getGameTime());
                    });
                    return null;
                });
    }

    /** Stops the AI from picking a power it isn't allowed to use this stage. */
    private static AIResponse clampToStage(AIResponse decision, int stage) {
        // The power is replaced by SPEAK, while the message and shapeshift form are kept, so the
        // line is still delivered.
        if (decision.power.minStage > stage) {
            return new AIResponse(PowerType.SPEAK, decision.message, decision.shapeshiftForm);
        }
        return decision;
    }

    private static int paranoiaGain(PowerType power) {
        // NONE adds nothing, and the default branch gives 8 to the remaining powers: IMMORTALITY,
        // PAIN_IMMUNITY and all stage 3 powers except HIJACKING.
        return switch (power) {
            case NONE -> 0;
            case SPEAK, DISTORTION, SOUND_MANIPULATION, ENVIRONMENTAL_MANIPULATION, REALITY_WARP, VIOLATION_NOTICE -> 3;
            case SIZE_MANIPULATION, WHISTLE, HACKING_ILLUSION, MADNESS, DISORIENTATION, SHAPESHIFT, INTIMIDATION, FLOWER_NETWORK, GIFT, HIJACKING -> 7;
            default -> 8;
        };
    }

    private static CompletableFuture<byte[]> synthesizeVoiceAsync(AIResponse decision) {
        // A completed null future lets thenCompose continue without audio when voice is off or
        // there is nothing to say.
        if (!ModConfig.VOICE_ENABLED.get() || decision.message == null || decision.message.isBlank()) {
            return CompletableFuture.completedFuture(null);
        }
        return CompletableFuture.supplyAsync(() -> {
            FishAudioClient fish = new FishAudioClient(
                    ModConfig.FISH_AUDIO_API_KEY.get(),
                    ModConfig.FISH_AUDIO_VOICE_ID.get()
            );
            // Cutscene lines separated by " | " become a single narration spoken in one go.
            if (decision.power == PowerType.CUTSCENE) {
                String narration = decision.message.replace("|", ". ").replaceAll("\\s+", " ").trim();
                return fish.synthesize(narration);
            }
            return fish.synthesize(decision.message);
        }, AI_EXECUTOR);
    }

    private static long randomCooldown() {
        int min = ModConfig.MIN_EVENT_COOLDOWN_TICKS.get();
        // Forcing max above min keeps the nextInt bound positive; with min 1200 and max 6000 the
        // cooldown falls between 1200 and 5999 ticks.
        int max = Math.max(min + 1, ModConfig.MAX_EVENT_COOLDOWN_TICKS.get());
        return min + RANDOM.nextInt(max - min);
    }

    private static PlayerState newState(ServerLevel level) {
        PlayerState s = new PlayerState();
        scheduleNext(s, level.getGameTime());
        return s;
    }

    /** Records now as the last event and schedules the next one a random cooldown later. */
    private static void scheduleNext(PlayerState state, long now) {
        state.lastEventTick = now;
        state.nextEventTick = now + randomCooldown();
    }

    /** Lets other systems (e.g. breaking withered flowers) reduce the current cooldown. */
    public static void reduceCooldown(UUID playerId, int ticks) {
        PlayerState state = STATE.get(playerId);
        if (state != null) {
            // Clamped at zero; any value at or below the current game time makes the event due on
            // the next tick.
            state.nextEventTick = Math.max(0, state.nextEventTick - ticks);
        }
    }

    private static WatcherEntity spawnHiddenWatcher(ServerLevel level, ServerPlayer player) {
        WatcherEntity watcher = ModEntities.WATCHER.get().create(level);
        if (watcher == null) return null;
        // spawn 40-60 blocks away from the player in a random direction
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double dist = 40 + RANDOM.nextDouble() * 20;
        watcher.moveTo(
                player.getX() + Math.cos(angle) * dist,
                player.getY(),
                player.getZ() + Math.sin(angle) * dist,
                0, 0
        );
        watcher.setForm("normal");
        level.addFreshEntity(watcher);
        return watcher;
    }
}
