// Stand-in for Minecraft's ServerPlayer (host API, not rebuilt): messages and sounds are printed and handed to the integrated client.
package net.minecraft.server.level;

import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + this + ": " + message.getString());
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.isPlayedBy(this)) mc.addChatLine(message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (!actionBar) {
            sendSystemMessage(message);
            return;
        }
        System.out.println("[action bar] " + this + ": " + message.getString());
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.isPlayedBy(this)) mc.setActionBar(message.getString());
    }

    /** Heard by this player alone. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Source, volume and pitch are ignored here; the game sends them to this player's client.
        System.out.println("[sound] " + sound.getLocation() + " to " + this + " only");
    }

    /** Moves the player into another level; relative flags are not used by the stand-in. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        // No dimension-change event is posted here, and a target equal to the current level still
        // goes through removal and re-adding.
        from.removePlayer(this);
        setLevel(target);
        moveTo(x, y, z, yRot, xRot);
        target.addPlayer(this);
        System.out.println("[teleport] " + this + " to " + target.dimension().location() + " " + x + " " + y + " " + z);
        return true;
    }
}
