// Stand-in for Minecraft's Registry (host API, not rebuilt): a type marker for registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
