// Stand-in for Minecraft's MobSpawnType (host API, not rebuilt).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, COMMAND, EVENT
}
