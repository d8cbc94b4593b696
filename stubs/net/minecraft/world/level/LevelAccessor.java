// Stand-in for Minecraft's LevelAccessor (host API, not rebuilt).
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
