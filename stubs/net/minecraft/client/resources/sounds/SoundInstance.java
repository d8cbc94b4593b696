// Stand-in for Minecraft's SoundInstance (host API, not rebuilt).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();
}
