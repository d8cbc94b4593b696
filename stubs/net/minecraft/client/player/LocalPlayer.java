// Stand-in for Minecraft's LocalPlayer (host API, not rebuilt): the client's player, following its server player's
// position while the client owns its rotation, as the game's movement packets do.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Input input = new Input();
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
        moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[client action bar] " : "[client chat] ") + message.getString());
        if (actionBar) Minecraft.getInstance().setActionBar(message.getString());
        else Minecraft.getInstance().addChatLine(message.getString());
    }

    /** Stand-in: position from the server, then rotation back to it. */
    public void syncFromServer() {
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }

    public void syncToServer() {
        serverPlayer.setYRot(getYRot());
        serverPlayer.setXRot(getXRot());
    }
}
