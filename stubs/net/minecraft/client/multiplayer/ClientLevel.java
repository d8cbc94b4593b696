// Stand-in for Minecraft's ClientLevel (host API, not rebuilt): in one process it reads the player's current server level.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reads each query from the server player's current level at call time, unlike the game's
 * ClientLevel, which keeps its own copy filled from packets.
 */
public class ClientLevel extends Level {
    private final ServerPlayer serverPlayer;

    public ClientLevel(ServerPlayer serverPlayer) {
        super(true);
        this.serverPlayer = serverPlayer;
    }

    private ServerLevel server() { return serverPlayer.serverLevel(); }

    @Override public ResourceKey<Level> dimension() { return server().dimension(); }
    @Override public List<? extends Player> players() { return server().players(); }
    @Override public Entity getEntity(int id) { return server().getEntity(id); }
    @Override public long getGameTime() { return server().getGameTime(); }
    @Override public long getDayTime() { return server().getDayTime(); }
    @Override public int getMinBuildHeight() { return server().getMinBuildHeight(); }
    @Override public BlockState getBlockState(BlockPos pos) { return server().getBlockState(pos); }

    public Iterable<Entity> entitiesForRendering() { return server().getAllEntities(); }
}
