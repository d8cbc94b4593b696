// Stand-in for Minecraft's ParticleOptions (host API, not rebuilt): a particle is known by its name here.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
