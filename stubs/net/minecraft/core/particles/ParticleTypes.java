// Stand-in for Minecraft's ParticleTypes (host API, not rebuilt): the particles the mod names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions SOUL = () -> "minecraft:soul";
    public static final ParticleOptions PORTAL = () -> "minecraft:portal";
    public static final ParticleOptions SQUID_INK = () -> "minecraft:squid_ink";
}
