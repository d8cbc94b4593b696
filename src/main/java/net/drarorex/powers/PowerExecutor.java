package net.drarorex.powers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.drarorex.DraroRexMod;
import net.drarorex.ai.AIResponse;
import net.drarorex.ai.PowerType;
import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.drarorex.network.CutscenePayload;
import net.drarorex.network.TriggerEffectPayload;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = DraroRexMod.MODID)
public class PowerExecutor {

    private static final Random RANDOM = new Random();
    /** Delayed tasks not yet run, so a server stop can run them before the world is saved. */
    private static final Set<Runnable> PENDING = ConcurrentHashMap.newKeySet();

    /**
     * The switch runs before the payload is built, so watcher.getForm() already carries any new
     * form. The target gets a CutscenePayload for CUTSCENE and the effect payload for every other
     * power; missing audio (voice off or synthesis failed) is sent as an empty array.
     */
    public static void execute(ServerPlayer target, WatcherEntity watcher, AIResponse decision, byte[] wavAudio) {
        PowerType power = decision.power;
        ServerLevel level = target.serverLevel();

        switch (power) {
            case SHAPESHIFT -> watcher.setForm(pickForm(decision.shapeshiftForm));
            case SIZE_MANIPULATION -> watcher.setForm("wrong");
            // 200 ticks is 10 seconds at 20 ticks per second.
            case IMMORTALITY, PAIN_IMMUNITY -> watcher.grantTemporaryInvulnerability(200);
            case INTIMIDATION -> {
                watcher.teleportNear(target, 6.0);
                // playNotifySound is heard only by the target.
                target.playNotifySound(SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 0.6f, 0.7f);
            }
            case HIJACKING -> {
                if (ModConfig.ALLOW_HIJACKING.get()) {
                    // A sharp pull toward the Watcher; hurtMarked sends the new velocity to the client.
                    Vec3 pull = watcher.position().subtract(target.position()).normalize();
                    target.setDeltaMovement(pull.x * 1.2, 0.3, pull.z * 1.2);
                    target.hurtMarked = true;
                }
            }
            // 40 ticks (2 seconds). The last two flags make it non-ambient with particles hidden.
            case POSSESSION -> target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, false, false));
            case CONCUSSION -> target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 140, 0, false, true));
            case MADNESS -> {
                target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0, false, true));
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 0, false, false));
                spawnHallucinationParticles(level, target);
            }
            case ENVIRONMENTAL_MANIPULATION -> environmentalShift(level);
            case SOUND_MANIPULATION -> playWhispers(level, target);
            case WORLD_CORRUPTION -> {
                if (ModConfig.ALLOW_WORLD_CORRUPTION.get()) corruptNearbyBlocks(level, target.blockPosition());
            }
            case REALITY_WARP -> spawnRealityWarpParticles(level, target);
            case FLOWER_NETWORK -> witherNearbyFlowers(level, target);
            case GIFT -> {
                target.spawnAtLocation(new ItemStack(Items.WITHER_ROSE));
                if (!decision.message.isBlank()) {
                    ItemStack note = new ItemStack(Items.PAPER);
                    note.set(DataComponents.CUSTOM_NAME, Component.literal(decision.message));
                    target.spawnAtLocation(note);
                }
            }
            case POCKET_DIMENSION -> {
                ServerLevel pocket = target.server.getLevel(PocketDimension.POCKET_KEY);
                if (pocket != null) {
                    Vec3 from = target.position();
                    // Fixed spot: 0.5 centres the player on the block. Set.of() makes the
                    // coordinates absolute, and the current rotation is kept.
                    target.teleportTo(pocket,
                            0.5,
                            2.0,
                            0.5,
                            Set.of(),
                            target.getYRot(),
                            target.getXRot());
                    // Brought back to where they left from, unless they died or left the pocket another way.
                    later(level, () -> {
                        if (target.isAlive() && target.level() == pocket) {
                            target.teleportTo(level, from.x, from.y, from.z, Set.of(), target.getYRot(), target.getXRot());
                        }
                    });
                } else {
                    DraroRexMod.LOGGER.warn("[DraroRex] Pocket dimension level not found — is data/drarorex/dimension/pocket.json present?");
                }
            }
        }

        byte[] audio = wavAudio != null ? wavAudio : new byte[0];
        if (power == PowerType.CUTSCENE) {
            String lines = String.join("\n", decision.message.split("\\s*\\|\\s*"));
            PacketDistributor.sendToPlayer(target, new CutscenePayload(watcher.getId(), lines, audio));
        } else {
            PacketDistributor.sendToPlayer(target, new TriggerEffectPayload(power.id, decision.message, watcher.getForm(), audio));
        }
    }

    /**
     * Null or unknown names fall back to "normal", and matching ignores case.
     */
    private static String pickForm(String requested) {
        if (requested == null) return "normal";

        return switch (requested.toLowerCase()) {
            case "tall" -> "tall";
            case "wrong" -> "wrong";
            default -> "normal";
        };
    }

    private static void spawnHallucinationParticles(ServerLevel level, ServerPlayer target) {
        for (int i = 0; i < 6; i++) {
            // Spread is ±5 blocks on x and z, and 0–2 blocks upward.
            double x = target.getX() + (RANDOM.nextDouble() - 0.5) * 10.0;
            double z = target.getZ() + (RANDOM.nextDouble() - 0.5) * 10.0;
            double y = target.getY() + RANDOM.nextDouble() * 2.0;
            level.sendParticles(ParticleTypes.SOUL, x, y, z, 3, 0.2, 0.4, 0.2, 0.01);
        }
    }

    private static void spawnRealityWarpParticles(ServerLevel level, ServerPlayer target) {
        BlockPos center = target.blockPosition();
        // 9×4×9 = 324 positions, each with a 1 in 30 chance, so about 11 bursts on average.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-4, -1, -4), center.offset(4, 2, 4))) {
            if (RANDOM.nextInt(30) == 0) {
                level.sendParticles(ParticleTypes.PORTAL, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2, 0.1, 0.2, 0.1, 0.0);
            }
        }
    }

    private static void playWhispers(ServerLevel level, ServerPlayer target) {
        level.playSound(null, target.blockPosition(), SoundEvents.AMBIENT_CAVE.value(), SoundSource.AMBIENT, 0.8f, 0.4f + RANDOM.nextFloat() * 0.4f);
    }

    private static void environmentalShift(ServerLevel level) {
        if (RANDOM.nextBoolean()) {
            // No clear spell, 6000 ticks (5 minutes) of rain, and thunder at random.
            level.setWeatherParameters(0, 6000, true, RANDOM.nextBoolean());
        } else {
            long dayTime = level.getDayTime();
            // Rounds down to the start of the current day, then adds 18000 (midnight). For
            // example, 30000 becomes 42000. A time already past midnight, such as 43000, goes back
            // to 42000.
            level.setDayTime((dayTime - (dayTime % 24000L)) + 18000L);
        }
    }

    private static void corruptNearbyBlocks(ServerLevel level, BlockPos center) {
        List<BlockPos> targets = new ArrayList<>();
        // 11×3×11 = 363 positions. Each opaque solid block is picked with a 1 in 4 chance; blocks
        // holding contents (a barrel, a furnace) are skipped, since putting back the state alone
        // would lose them. immutable() is needed because betweenClosed reuses one mutable position.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-5, -1, -5), center.offset(5, 1, 5))) {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && state.isSolidRender(level, pos) && !state.hasBlockEntity() && RANDOM.nextInt(4) == 0) {
                targets.add(pos.immutable());
            }
        }

        // originals is index-aligned with targets and recorded before each block is replaced.
        List<BlockState> originals = new ArrayList<>();
        for (BlockPos pos : targets) {
            originals.add(level.getBlockState(pos));
            level.setBlockAndUpdate(pos, RANDOM.nextBoolean() ? Blocks.BLACKSTONE.defaultBlockState() : Blocks.SCULK.defaultBlockState());
        }

        restoreLater(level, targets, originals);
    }

    /**
     * Every flower within 8 blocks turns into a wither rose marked to the target, so breaking it
     * shortens their cooldown; the flowers come back with the same delay as corrupted blocks.
     */
    private static void witherNearbyFlowers(ServerLevel level, ServerPlayer target) {
        BlockPos center = target.blockPosition();
        List<BlockPos> targets = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-8, -2, -8), center.offset(8, 2, 8))) {
            // Roses already withered are left alone, so an overlapping run can't record one as an original.
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof FlowerBlock && !state.is(Blocks.WITHER_ROSE)) {
                targets.add(pos.immutable());
            }
        }
        List<BlockState> originals = new ArrayList<>();
        for (BlockPos pos : targets) {
            originals.add(level.getBlockState(pos));
            level.setBlockAndUpdate(pos, Blocks.WITHER_ROSE.defaultBlockState());
            FlowerNetworkTracker.mark(level, pos, target.getUUID());
        }
        restoreLater(level, targets, originals);
    }

    /**
     * Puts each original block back and unmarks its position, since a restored block is no longer
     * a marked rose.
     */
    private static void restoreLater(ServerLevel level, List<BlockPos> targets, List<BlockState> originals) {
        later(level, () -> {
            for (int i = 0; i < targets.size(); i++) {
                level.setBlockAndUpdate(targets.get(i), originals.get(i));
                FlowerNetworkTracker.unmark(level, targets.get(i));
            }
        });
    }

    private static void later(ServerLevel level, Runnable task) {
        // After 15 seconds the task is posted to the server thread, where world changes belong.
        // An interrupt only cuts the wait short. A task runs once: here or at a server stop.
        PENDING.add(task);
        new Thread(() -> {
            try {
                Thread.sleep(15_000L);
            } catch (InterruptedException ignored) {
            }

            level.getServer().execute(() -> {
                if (PENDING.remove(task)) task.run();
            });
        }, "drarorex-revert").start();
    }

    /**
     * A stop within the delay runs what is still waiting, so no corrupted block or pocket trip
     * outlasts it.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        for (Runnable task : List.copyOf(PENDING)) {
            if (PENDING.remove(task)) task.run();
        }
    }
}
