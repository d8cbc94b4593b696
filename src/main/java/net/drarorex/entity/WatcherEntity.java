package net.drarorex.entity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The Watcher entity. There is exactly one active watcher at any time, stored in
 * a static reference.
 *
 * Behaviour (server-side tick):
 *  - Stare-down: vanishes and teleports away when a player stares at it for too long
 *  - Every 60 ticks: play the chase theme and show a distance tracker to the nearest player
 *  - Every 400 ticks: 35% chance of a chat message
 *
 * Removal:
 *  - A newly created watcher discards itself while another one is already active.
 *  - It despawns after successfully hitting a player.
 */
public class WatcherEntity extends Monster {

    // -----------------------------------------------------------------------
    // Single-instance guard
    // -----------------------------------------------------------------------
    @Nullable
    private static WatcherEntity activeWatcher = null;

    // -----------------------------------------------------------------------
    // Synced data
    // -----------------------------------------------------------------------
    /** Form name: "normal" | "wrong" | "tall". */
    private static final EntityDataAccessor<String>  DATA_FORM     = SynchedEntityData.defineId(WatcherEntity.class, EntityDataSerializers.STRING);
    /** True while the glitch effect is running. */
    private static final EntityDataAccessor<Boolean> DATA_GLITCHING = SynchedEntityData.defineId(WatcherEntity.class, EntityDataSerializers.BOOLEAN);

    // -----------------------------------------------------------------------
    // State
    private int  invulnerabilityTicks = 0;
    private int  glitchTicks          = 0;

    // Stare-down tracking
    private int  stareTicks      = 0;  // accumulates while a player stares at us
    private int  stareThreshold  = 60; // random 40-80 ticks; vanish when reached
    private boolean whistleFiredThisStare = false; // whistle at half-threshold
    private boolean isChasing = false;

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------

    public WatcherEntity(EntityType<? extends Monster> type, net.minecraft.world.level.Level level) {
        super(type, level);
        // Disable vanilla despawning
        this.setPersistenceRequired();
        if (!level.isClientSide()) {
            // The guard is static, so one watcher holds the slot across all server levels.
            // Client-side copies never claim or check it, and a holder never added to a level (a
            // spawn refused after construction) doesn't keep it.
            if (activeWatcher != null && activeWatcher != this && !activeWatcher.isRemoved() && activeWatcher.isAddedToLevel()) {
                // Another watcher is already active — this spawn is rejected
                this.discard();
            } else {
                activeWatcher = this;
            }
        }
    }

    // -----------------------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH,       40.0)
            .add(Attributes.MOVEMENT_SPEED,   0.23)
            .add(Attributes.ATTACK_DAMAGE,    6.0)
            .add(Attributes.FOLLOW_RANGE,     64.0)
            .add(Attributes.SCALE,            1.0);
    }

    // -----------------------------------------------------------------------
    // Spawn override — single-instance enforcement
    // -----------------------------------------------------------------------

    /**
     * Blocks spawning in water and while another watcher is active; otherwise
     * falls back to the normal monster spawn rules.
     */
    public static boolean checkSpawnRules(
            EntityType<WatcherEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            net.minecraft.core.BlockPos pos,
            RandomSource random) {
        boolean noWater = !level.getFluidState(pos).is(net.minecraft.world.level.material.Fluids.WATER)
                       && !level.getFluidState(pos.above()).is(net.minecraft.world.level.material.Fluids.WATER);
        // A spawn is allowed when the slot is empty or its holder is already removed or was never
        // added to a level. This matches the check in the constructor.
        return noWater && (activeWatcher == null || activeWatcher.isRemoved() || !activeWatcher.isAddedToLevel())
                && checkMonsterSpawnRules(type, level, spawnType, pos, random);
    }

    /** Frees the single-instance slot on removal. */
    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        // Only the current holder clears the slot, so discarding a rejected duplicate leaves the
        // real watcher registered.
        if (activeWatcher == this) {
            activeWatcher = null;
        }
    }

    // -----------------------------------------------------------------------
    // AI Goals
    // -----------------------------------------------------------------------

    @Override
    protected void registerGoals() {
        // A lower number means higher priority. Passing true keeps chasing a target even when it
        // is out of sight, at 1.2 times base speed.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // -----------------------------------------------------------------------
    // Synced data setup
    // -----------------------------------------------------------------------

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The default form "normal" matches the SCALE base of 1.0, so no setForm call is needed at
        // spawn.
        builder.define(DATA_FORM,      "normal");
        builder.define(DATA_GLITCHING, false);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        super.setTarget(target);
        if (!this.level().isClientSide()) {
            boolean chasingNow = target instanceof Player;
            // The theme plays only on the change from no player target to a player target.
            // Switching between players does not replay it.
            if (chasingNow && !isChasing) {
                isChasing = true;
                this.level().playSound(null, this.blockPosition(), net.drarorex.registry.ModSounds.CHASE_THEME.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 1.0f);
            } else if (!chasingNow && isChasing) {
                isChasing = false;
            }
        }
    }

    @Override
    public boolean doHurtTarget(net.minecraft.world.entity.Entity target) {
        boolean hurt = super.doHurtTarget(target);
        if (hurt && target instanceof Player) {
            if (this.level() instanceof net.minecraft.server.level.ServerLevel sl) {
                // Particles are sent before the discard, while the position is still valid.
                sl.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.2f), getX(), getY() + 1.0, getZ(), 20, 0.3, 0.5, 0.3, 0.02);
                sl.sendParticles(ParticleTypes.SQUID_INK, getX(), getY() + 1.0, getZ(), 15, 0.3, 0.5, 0.3, 0.02);
            }
            // Discarding goes through remove(), which frees the single-instance slot for the next
            // spawn.
            this.discard(); // despawn after attack!
        }
        return hurt;
    }

    // -----------------------------------------------------------------------
    // Glitch effect
    // -----------------------------------------------------------------------

    public boolean isGlitching(){ return this.entityData.get(DATA_GLITCHING); }
    public void setGlitching(int duration) {
        // A duration of zero or less clears the synced flag at once. Otherwise tick() clears it
        // when the countdown reaches zero.
        glitchTicks = duration;
        this.entityData.set(DATA_GLITCHING, duration > 0);
    }

    // -----------------------------------------------------------------------
    // Form (visual variant)
    // -----------------------------------------------------------------------

    public String getForm() { return this.entityData.get(DATA_FORM); }

    /** Apply a new form, updating visual scale. */
    public void setForm(String form) {
        this.entityData.set(DATA_FORM, form);
        double scale = switch (form) {
            case "tall"  -> 2.4;                      // notably taller
            // nextDouble is in [0,1), so the "wrong" scale runs from 0.5 up to just under 3.0.
            case "wrong" -> 0.5 + this.random.nextDouble() * 2.5; // anywhere from 0.5 to 3.0
            default      -> 1.0;
        };
        // Scale attribute controls bounding box size and renderer scale
        if (this.getAttribute(Attributes.SCALE) != null) {
            this.getAttribute(Attributes.SCALE).setBaseValue(scale);
        }
        // Recompute the bounding box after the scale change so the hitbox matches the new size.
        this.refreshDimensions();
        // The sound is sent from the server only.
        if (!this.level().isClientSide()) {
            this.level().playSound(null, this.blockPosition(), net.drarorex.registry.ModSounds.FLESH_GROWING.get(), net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }

    // -----------------------------------------------------------------------
    // Team color (always red for the Watcher)
    // -----------------------------------------------------------------------

    @Override
    public boolean isCurrentlyGlowing() {
        // When the config option is on, the outline shows whether or not the glowing effect is
        // applied.
        return net.drarorex.config.ModConfig.RED_OUTLINE_ALWAYS_ON.get() || super.isCurrentlyGlowing();
    }

    public int getTeamColor() {
        return 0xFFFF2A2A; // bright red outline
    }

    // -----------------------------------------------------------------------
    // Temporary invulnerability
    // -----------------------------------------------------------------------

    public void grantTemporaryInvulnerability(int ticks) {
        this.invulnerabilityTicks = ticks;
        // tick() counts this down and clears invulnerability when it reaches zero.
        this.setInvulnerable(true);
    }

    /**
     * The countdown is saved beside the invulnerable flag, so a reloaded watcher still loses it.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("InvulnerabilityTicks", invulnerabilityTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        invulnerabilityTicks = tag.getInt("InvulnerabilityTicks");
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();

        // ── Glitch ───────────────────────────────────────────────────────────
        if (glitchTicks > 0) {
            glitchTicks--;
            if (glitchTicks == 0) this.entityData.set(DATA_GLITCHING, false);
        }

        // ── Invulnerability ──────────────────────────────────────────────────
        if (invulnerabilityTicks > 0) {
            invulnerabilityTicks--;
            if (invulnerabilityTicks == 0) this.setInvulnerable(false);
            // Particles appear on about one tick in four while invulnerable.
            if (this.level() instanceof ServerLevel sl && this.random.nextInt(4) == 0) {
                sl.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.0f), getX(), getY() + 1.0, getZ(), 3, 0.3, 0.5, 0.3, 0.01);
                sl.sendParticles(ParticleTypes.SQUID_INK, getX(), getY() + 1.0, getZ(), 2, 0.3, 0.5, 0.3, 0.01);
            }
        }

        // Everything below runs on the server only: the stare-down, the tracker and the chat
        // messages.
        if (this.level().isClientSide) return;

        tickStareDown();

        // ── Proximity tracker & chase theme (every 3 seconds) ────────────────
        if (this.tickCount % 60 == 0) {
            Player nearest = this.level().getNearestPlayer(this, 32.0);
            if (nearest instanceof net.minecraft.server.level.ServerPlayer sp) {
                double rawDist = this.distanceTo(sp);
                // Rounding up means 5.2 blocks shows as 6, so the "right beside" text needs a
                // distance of 5.0 or less.
                int displayDist = (int) Math.ceil(rawDist);
                
                this.level().playSound(null, this.blockPosition(), net.drarorex.registry.ModSounds.CHASE_THEME.get(), net.minecraft.sounds.SoundSource.MUSIC, 1.0f, 1.0f);
                
                BlockState blockUnder = this.level().getBlockState(this.blockPosition().below());
                String blockName = blockUnder.getBlock().getName().getString();
                
                String trackerText;
                if (displayDist <= 5) {
                    // These are Minecraft formatting codes: §4 is dark red, §l is bold and §c is
                    // red.
                    trackerText = "§4§l[ " + displayDist + " blocks away... it is right beside the " + blockName + " ]";
                } else {
                    // 25% chance to show a distance shortened by 2 together with the block name
                    if (this.random.nextFloat() < 0.25f) {
                        // Example: 10 blocks shows as 8. Math.max keeps the value at least 1.
                        trackerText = "§c[ " + Math.max(1, displayDist - 2) + " blocks away | touch: " + blockName + " ]";
                    } else {
                        trackerText = "§c[ " + displayDist + " blocks away ]";
                    }
                }
                
                // Passing true shows the text in the action bar instead of chat.
                sp.displayClientMessage(Component.literal(trackerText), true);
            }
        }

        // ── Chat messages (every 20 seconds) ──────────────────────────────
        if (this.tickCount % 400 == 0) {
            Player nearest = this.level().getNearestPlayer(this, 16.0);
            if (nearest instanceof net.minecraft.server.level.ServerPlayer sp) {
                if (this.random.nextFloat() < 0.35f) {
                    net.drarorex.util.WatcherChatSystem.triggerRandomMessage(sp);
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Stare-Down Detection + Whistle
    // -----------------------------------------------------------------------

    private void tickStareDown() {
        // Only the single nearest non-spectator player within 20 blocks is checked. Other players'
        // gazes do not count.
        Player nearest = this.level().getNearestPlayer(this, 20.0);
        boolean beingStaredAt = false;
        if (nearest != null && !nearest.isSpectator()) {
            // Aim from the player's eyes to the watcher's eye height and normalize, so the dot
            // product below stays within -1 to 1.
            Vec3 toWatcher = this.position().add(0, getEyeHeight(), 0)
                .subtract(nearest.getEyePosition()).normalize();
            Vec3 look  = nearest.getLookAngle();
            double alignment = look.dot(toWatcher);
            // The dot product of two unit vectors is the cosine of the angle between them, so 0.97
            // counts as staring only within about 14 degrees of the player's line of sight.
            if (alignment > 0.97 && nearest.hasLineOfSight(this)) {
                beingStaredAt = true;
            }
        }

        if (beingStaredAt) {
            stareTicks++;

            // ── Whistle at half-threshold ─────────────────────────────
            if (!whistleFiredThisStare && stareTicks >= stareThreshold / 2
                    && nearest instanceof net.minecraft.server.level.ServerPlayer sp) {
                whistleFiredThisStare = true;
                sendWhistleEffect(sp);
            }

            // ── Glitch 15 ticks before vanishing ─────────────────────
            if (stareTicks == stareThreshold - 15 && stareTicks > 0) {
                setGlitching(20);
            }

            // ── Vanish ────────────────────────────────────────────────
            if (stareTicks >= stareThreshold) {
                vanishFromStare();
            }
        } else if (stareTicks > 0) {
            // Decay progress much faster — 2 ticks per tick looked away
            stareTicks -= 2;
            // The whistle flag resets only when progress is fully back to zero, so a brief glance
            // away cannot trigger a second whistle.
            if (stareTicks <= 0) {
                stareTicks = 0;
                if (whistleFiredThisStare) {
                    whistleFiredThisStare = false;
                    // Stop the whistle overlay when they finally look away
                    stopWhistleOverlay();
                }
            }
        }
    }

    /** Sends whistle effect to a single tracked player. */
    private void sendWhistleEffect(net.minecraft.server.level.ServerPlayer player) {
        String messageText = "I see you.";
        // Darkness lasts 100 ticks (5 seconds) at amplifier 0. It is ambient, shows no particles
        // and shows its icon.
        player.addEffect(new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.world.effect.MobEffects.DARKNESS, 100, 0, true, false, true));
        this.level().playSound(null, this.blockPosition(),
            net.drarorex.registry.ModSounds.ENTITY_SCREAM.get(),
            net.minecraft.sounds.SoundSource.HOSTILE, 1.2f, 1.0f);
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
            new net.drarorex.network.TriggerEffectPayload("tts", messageText,
                this.getForm(), new byte[0]));
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
            new net.drarorex.network.HotbarGaslightPayload(true, 40));
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
            new net.drarorex.network.WhistleOccurrencePayload(true));
    }

    /** Tells tracking clients to stop the whistle overlay. */
    private void stopWhistleOverlay() {
        if (!this.level().isClientSide()) {
            // The whistle effect goes to one player, but the stop message goes to every player
            // tracking the watcher.
            net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(
                this, new net.drarorex.network.WhistleOccurrencePayload(false));
        }
    }

    /** Stared at for too long — vanish and teleport away. */
    private void vanishFromStare() {
        // Clear the overlay and reset stare progress before teleporting, so the next stare starts
        // from zero.
        stopWhistleOverlay();
        stareTicks   = 0;
        whistleFiredThisStare = false;
        // Randomize next threshold (2 to 4 seconds)
        stareThreshold = 40 + this.random.nextInt(41); // 40–80 ticks

        if (this.level() instanceof ServerLevel sl) {
            sl.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.2f), getX(), getY() + 1.0, getZ(), 15, 0.3, 0.5, 0.3, 0.02);
            sl.sendParticles(ParticleTypes.SQUID_INK, getX(), getY() + 1.0, getZ(), 12, 0.3, 0.5, 0.3, 0.01);
        }

        // Teleport far away
        double angle = this.random.nextDouble() * Math.PI * 2;
        // 24 + [0,1) * 16 gives a distance from 24 up to, but not including, 40 blocks from the
        // current position.
        double dist  = 24 + this.random.nextDouble() * 16;
        safeTeleportTo(this.getX() + Math.cos(angle) * dist,
                        this.getZ() + Math.sin(angle) * dist);
    }

    private void safeTeleportTo(double targetX, double targetZ) {
        if (!(this.level() instanceof ServerLevel sl)) return;
        net.minecraft.core.BlockPos.MutableBlockPos mutablePos = new net.minecraft.core.BlockPos.MutableBlockPos((int)Math.floor(targetX), (int)Math.floor(this.getY()), (int)Math.floor(targetZ));
        // Where the target column is solid at the watcher's height (a hillside), climb to the first
        // open block first. Then scan downward until a solid block or the world floor; the watcher
        // lands one block above it.
        while (sl.getBlockState(mutablePos).isSolid()) {
            mutablePos.move(0, 1, 0);
        }
        while (mutablePos.getY() > sl.getMinBuildHeight() && !sl.getBlockState(mutablePos).isSolid()) {
            mutablePos.move(0, -1, 0);
        }
        double safeY = mutablePos.getY() + 1;
        this.teleportTo(targetX, safeY, targetZ);
    }

    // -----------------------------------------------------------------------
    // Random teleport
    // -----------------------------------------------------------------------

    /**
     * Teleports this entity to a random position between 1.5 and maxDistance
     * blocks away from the given player.
     */
    public boolean teleportNear(Player player, double maxDistance) {
        double angle = this.random.nextDouble() * Math.PI * 2;
        // The distance falls between 1.5 and maxDistance. For example, maxDistance 8 gives 1.5 to
        // just under 8 blocks from the player.
        double dist  = 1.5 + this.random.nextDouble() * (maxDistance - 1.5);
        double x = player.getX() + Math.cos(angle) * dist;
        double z = player.getZ() + Math.sin(angle) * dist;

        safeTeleportTo(x, z);

        if (this.level() instanceof ServerLevel sl) {
            // Particles use the target x/z and the Y after the teleport, so they appear where the
            // watcher arrives.
            sl.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.2f), x, getY() + 1.0, z, 20, 0.4, 0.6, 0.4, 0.02);
            sl.sendParticles(ParticleTypes.SQUID_INK, x, getY() + 1.0, z, 12, 0.4, 0.6, 0.4, 0.01);
            this.playSound(SoundEvents.ENDERMAN_TELEPORT, 1.2f, 0.6f);
        }
        // Returns true on every call.
        return true;
    }
}
