// Stand-in for Minecraft's ServerLevel (host API, not rebuilt): blocks in a map over flat layers, air by default;
// entities tick, and sounds, particles, block changes and weather are printed one line each.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final List<BlockState> layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, List<BlockState> layers) {
        super(false);
        this.server = server;
        this.dimension = dimension;
        this.minY = minY;
        this.layers = layers;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ResourceKey<Level> dimension() { return dimension; }
    @Override public List<ServerPlayer> players() { return players; }
    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public long getDayTime() { return server.getDayTime(); }
    @Override public int getMinBuildHeight() { return minY; }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    @Override
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int layer = pos.getY() - minY;
        return layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR.defaultBlockState();
    }

    /** Sets a block without printing it (world building). */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true is always returned; the game skips updates as the flags say
        // and returns false for an unchanged block or one outside the build height.
        blocks.put(pos.immutable(), state);
        return true;
    }

    @Override
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        System.out.println("[block] " + pos + " -> " + state);
        return setBlock(pos, state, 3);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) {
            System.out.println("[entity] refused " + entity + ": already removed");
            return false;
        }
        // No EntityJoinLevelEvent is posted here, so no listener can cancel the add as it can in
        // NeoForge.
        entity.setLevel(this);
        entities.add(entity);
        entity.onAddedToLevel();
        System.out.println("[entity] " + entity + " added at " + entity.blockPosition() + " in " + dimension.location());
        return true;
    }

    /** Stand-in: a player enters this level. */
    public void addPlayer(ServerPlayer player) {
        entities.add(player);
        players.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        entities.remove(player);
        players.remove(player);
    }

    @Override
    public void removeEntity(Entity entity, Entity.RemovalReason reason) {
        if (entities.remove(entity)) System.out.println("[entity] " + entity + " removed (" + reason + ")");
        players.remove(entity);
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation() + " @ " + pos);
        SoundManager.checkDefined(sound.getLocation());
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("[particle] %s x%d @ %.1f %.1f %.1f%n", particle.name(), count, x, y, z);
        // Returns the requested count; the game returns how many players the particles were sent
        // to.
        return count;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        System.out.println("[weather] " + (raining ? "rain" : "clear") + " for " + weatherTime + " ticks" + (thundering ? ", thunder" : ""));
    }

    public void setDayTime(long time) {
        server.setDayTime(time);
        System.out.println("[time] day time set to " + time);
    }

    /** Each entity's tickCount rises before its tick, as in the game; a motion change is sent on to the player. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
            if (entity.hurtMarked) {
                entity.hurtMarked = false;
                System.out.println("[motion] " + entity + " " + entity.getDeltaMovement());
            }
        }
    }
}
