// Stand-in for Minecraft's SoundSource (host API, not rebuilt).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, AMBIENT, HOSTILE, PLAYERS
}
