// Stand-in for Minecraft's EntityDataSerializer (host API, not rebuilt): a type marker.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
