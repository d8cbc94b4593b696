// Stand-in for Minecraft's DustParticleOptions (host API, not rebuilt).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    public String name() {
        return "minecraft:dust " + color.x + " " + color.y + " " + color.z;
    }
}
