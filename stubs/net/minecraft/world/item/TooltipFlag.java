// Stand-in for Minecraft's TooltipFlag (host API, not rebuilt).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
