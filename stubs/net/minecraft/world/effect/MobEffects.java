// Stand-in for Minecraft's MobEffects (host API, not rebuilt): the effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect("minecraft:blindness"));
    public static final Holder<MobEffect> CONFUSION = Holder.direct(new MobEffect("minecraft:nausea"));
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("minecraft:darkness"));
}
