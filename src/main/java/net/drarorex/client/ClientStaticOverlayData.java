/*
 * Holds an on/off flag with a tick countdown. setStaticActive starts or cancels it, and tick
 * decrements it while it is active and switches it off at zero or below, so a duration of 0 or
 * less ends on the next tick.
 */
package net.drarorex.client;

public class ClientStaticOverlayData {
    private static boolean active = false;
    private static int ticksRemaining = 0;

    public static void setStaticActive(boolean state, int durationTicks) {
        active = state;
        if (state) {
            ticksRemaining = durationTicks;
        } else {
            ticksRemaining = 0;
        }
    }

    public static void tick() {
        if (active) {
            ticksRemaining--;
            if (ticksRemaining <= 0) {
                active = false;
            }
        }
    }

    public static boolean isActive() {
        return active;
    }
}
