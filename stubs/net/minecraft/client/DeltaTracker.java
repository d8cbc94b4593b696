// Stand-in for Minecraft's DeltaTracker (host API, not rebuilt).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = realtime -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean realtime);
}
