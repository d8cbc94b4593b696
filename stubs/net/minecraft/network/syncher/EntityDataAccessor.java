// Stand-in for Minecraft's EntityDataAccessor (host API, not rebuilt).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
