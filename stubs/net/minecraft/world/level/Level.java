// Stand-in for Minecraft's Level (host API, not rebuilt): what the server and client levels share.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));

    public final boolean isClientSide;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public abstract ResourceKey<Level> dimension();
    public abstract List<? extends Player> players();
    public abstract Entity getEntity(int id);
    public abstract long getGameTime();
    public abstract long getDayTime();
    public abstract int getMinBuildHeight();

    public MinecraftServer getServer() { return null; }

    /**
     * Places nothing and reports false unless a subclass overrides it, unlike the game's Level,
     * which sets the block.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return false; }

    public boolean addFreshEntity(Entity entity) { return false; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    /** Stand-in hook: a removed entity leaves its level. */
    public void removeEntity(Entity entity, Entity.RemovalReason reason) { }

    public FluidState getFluidState(BlockPos pos) { return new FluidState(Fluids.EMPTY); }

    /** The nearest non-spectator player within the distance, or null. */
    public Player getNearestPlayer(Entity from, double maxDistance) {
        Player nearest = null;
        // A negative distance squares to a positive limit here, unlike the game, where a negative
        // distance means no limit.
        double best = maxDistance * maxDistance;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (!p.isSpectator() && d <= best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }
}
