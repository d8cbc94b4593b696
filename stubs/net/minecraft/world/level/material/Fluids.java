// Stand-in for Minecraft's Fluids (host API, not rebuilt); the stand-in world holds no fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid WATER = new Fluid();
}
