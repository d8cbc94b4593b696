// Stand-in for Minecraft's DataComponentType (host API, not rebuilt): a typed key.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
