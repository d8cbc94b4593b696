/*
 * Registers the mod's sound events under the "drarorex" namespace through one deferred register,
 * so each holder resolves to its event only after SOUNDS has been registered with the mod event
 * bus and registration has run. Every name goes through one of two helpers: fixed-range events
 * with a set audible distance of 16 blocks, or variable-range events whose reach scales with the
 * volume they are played at.
 */
package net.drarorex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * SOUNDS must stay declared above the holder fields, because static initializers run in
     * textual order and the helpers would otherwise see a null register.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "drarorex");

    // 环境音效
    public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT_1 = regVar("ambient_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT_2 = regVar("ambient_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT_3 = regVar("ambient_3");
    public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT_4 = regVar("ambient_4");

    // ARG 音效
    public static final DeferredHolder<SoundEvent, SoundEvent> ARG = regVar("arg");

    // 恐怖音效 (固定范围)
    public static final DeferredHolder<SoundEvent, SoundEvent> GLITCH = regFix("glitch");
    public static final DeferredHolder<SoundEvent, SoundEvent> GLITCH2 = regFix("glitch2");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_SCREAM = regFix("entity_scream");

    // 前奏音效
    public static final DeferredHolder<SoundEvent, SoundEvent> HORROR_INTRO = regVar("horror_intro");

    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_SCREAM2 = regFix("entity_scream2");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLESH_GROWING = regFix("flesh_growing");
    public static final DeferredHolder<SoundEvent, SoundEvent> HORROR_ATMOSPHERE = regVar("horror_atmosphere");

// 追逐音效
    public static final DeferredHolder<SoundEvent, SoundEvent> CHASE_THEME = regVar("chase_theme");

// 辅助注册工具：固定范围 (16 格)
    private static DeferredHolder<SoundEvent, SoundEvent> regFix(String name) {
        // The supplier runs at registration time, not when the field is initialized, and the event
        // id reuses the registry name.
        return SOUNDS.register(name, () -> SoundEvent.createFixedRangeEvent(
                ResourceLocation.fromNamespaceAndPath("drarorex", name), 16.0F));
    }

    // 辅助注册工具：可变范围
    private static DeferredHolder<SoundEvent, SoundEvent> regVar(String name) {
        // Unlike regFix, no distance is passed here, so the range follows the playback volume.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("drarorex", name)));
    }
}
