/*
 * Keeps a client-side tick countdown during which item names and the selected hotbar slot are
 * reported falsely. trigger and its aliases set the countdown, or zero it when inactive, and
 * onClientTick decrements it once per client tick. getCorruptedName and getFakeSelectedSlot return
 * the real values once the countdown reaches zero.
 */
package net.drarorex.client;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class HotbarGaslightClient {

    private static int activeTicks = 0;
    private static final Random RANDOM = new Random();
    private static final String[] GLITCH_NAMES = {
        "???", "CORRUPTED", "NULL", "\u00f8\u0338\u0322\u031b\u031d\u032fu\u0338\u0353\u0352\u1e3b\u0336\u033a", "......", "don't look"
    };

    public static void trigger(boolean active, int durationTicks) {
        activeTicks = active ? durationTicks : 0;
    }

    public static void triggerGaslight(int durationTicks) {
        trigger(true, durationTicks);
    }

    public static void triggerGaslight(boolean active, int durationTicks) {
        trigger(active, durationTicks);
    }

    public static boolean isGaslighting() {
        return activeTicks > 0;
    }

    public static boolean isGaslightingActive() {
        return isGaslighting();
    }

    public static Component getCorruptedName(ItemStack stack) {
        if (!isGaslighting()) {
            return stack.getHoverName();
        }

        // A new random glitch name is picked on every call, so a tooltip that is rebuilt often
        // flickers between entries.
        String fake = GLITCH_NAMES[RANDOM.nextInt(GLITCH_NAMES.length)];
        return Component.literal(fake);
    }

    public static int getFakeSelectedSlot(int realSlot) {
        if (activeTicks <= 0) {
            return realSlot;
        }

        // Adding 1 to 8 before taking mod 9 always gives a slot in 0 to 8 other than the real one:
        // real slot 8 with offset 4 gives 13 % 9 = 4.
        return (realSlot + 1 + RANDOM.nextInt(8)) % 9;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (activeTicks > 0) {
            activeTicks--;
        }
    }
}
