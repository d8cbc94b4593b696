// Stand-in for Minecraft's MobCategory (host API, not rebuilt).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
