// Stand-in for NeoForge's IPayloadContext (host API, not rebuilt).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The work runs on the client thread on its next tick; the future fails when the work throws. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    void disconnect(Component reason);

    Player player();
}
