package net.drarorex.event;

import net.drarorex.util.WatcherChatSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.FlowerBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Listens to real game events and sends the Watcher's reaction when the player does something
 * forbidden (e.g. picking a flower).
 */
@EventBusSubscriber(modid = "drarorex")
public class WatcherEventTriggers {

    /**
     * Only a ServerPlayer breaker counts, and only blocks whose class extends FlowerBlock. The
     * break is never cancelled here.
     */
    @SubscribeEvent
    public static void onFlowerBroken(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            if (event.getState().getBlock() instanceof FlowerBlock) {
                WatcherChatSystem.triggerActionMessage(player, "break_flower");
            }
        }
    }
}
