// Stand-in for Minecraft's SoundEvents (host API, not rebuilt): the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent WARDEN_ROAR = vanilla("entity.warden.roar");
    public static final SoundEvent AMETHYST_BLOCK_BREAK = vanilla("block.amethyst_block.break");
    public static final SoundEvent ENDERMAN_TELEPORT = vanilla("entity.enderman.teleport");
    /**
     * A direct holder here, where the game's is a registry reference.
     */
    public static final Holder<SoundEvent> AMBIENT_CAVE = Holder.direct(vanilla("ambient.cave"));

    private static SoundEvent vanilla(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
