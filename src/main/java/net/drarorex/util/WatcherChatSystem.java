/*
 * Sends one player a randomly picked line from a fixed list as a system chat message, either
 * unprompted or in reaction to a named action; the § prefixes are Minecraft color codes.
 */
package net.drarorex.util;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class WatcherChatSystem {
    /**
     * Shared by both triggers; nextInt(size) yields 0 to size-1, so each entry of a list is
     * equally likely.
     */
    private static final Random RANDOM = new Random();

    // Random Messages
    private static final List<String> RANDOM_MESSAGES = List.of(
            "§4I am behind you.",
            "§cDon't look back.",
            "§4Look at the flowers...",
            "§cIt knows your name.",
            "§4Can you hear it breathing?"
    );

    // Actions
    private static final List<String> BREAK_FLOWER_MESSAGES = List.of(
            "§4Why did you destroy that?",
            "§cThat belonged to the garden.",
            "§4You shouldn't have done that."
    );

    public static void triggerRandomMessage(ServerPlayer player) {
        String msg = RANDOM_MESSAGES.get(RANDOM.nextInt(RANDOM_MESSAGES.size()));
        player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Only "break_flower" produces a message; any other value, null included, sends nothing, since
     * equals is called on the literal.
     */
    public static void triggerActionMessage(ServerPlayer player, String actionType) {
        if ("break_flower".equals(actionType)) {
            String msg = BREAK_FLOWER_MESSAGES.get(RANDOM.nextInt(BREAK_FLOWER_MESSAGES.size()));
            player.sendSystemMessage(Component.literal(msg));
        }
    }
}
