// Stand-in for Minecraft's Fluid (host API, not rebuilt).
package net.minecraft.world.level.material;

public class Fluid {
}
