/*
 * Declares the mod's config spec. Each setting is a static handle created in one static
 * initializer and grouped into ai, voice, director, appearance and performance sections. Push/pop
 * pairs on the builder decide which section each key belongs to. SPEC is built last from
 * everything defined. All three API keys and the voice id default to empty strings.
 */
package net.drarorex.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All user-tunable settings. Anything sensitive (API keys) and any tuning knob (cooldowns,
 * permissions) lives here so it can be changed without recompiling.
 */
public class ModConfig {

    /**
     * Assigned last in the static block, after every define, so it covers all the settings below.
     */
    public static final ModConfigSpec SPEC;

    // --- AI provider ---
    public static final ModConfigSpec.ConfigValue<String> AI_PROVIDER;

    /**
     * The Java field names are only handles; the keys written to the file are the define names,
     * such as groqApiKey.
     */
    public static final ModConfigSpec.ConfigValue<String> GROQ_API_KEY;
    public static final ModConfigSpec.ConfigValue<String> GROQ_MODEL;

    public static final ModConfigSpec.ConfigValue<String> GEMINI_API_KEY;
    public static final ModConfigSpec.ConfigValue<String> GEMINI_MODEL;

    // --- Voice ---
    public static final ModConfigSpec.BooleanValue VOICE_ENABLED;
    public static final ModConfigSpec.ConfigValue<String> FISH_AUDIO_API_KEY;
    /** Fish Audio "reference id" of the selected voice. */
    public static final ModConfigSpec.ConfigValue<String> FISH_AUDIO_VOICE_ID;

    // --- Pacing / permissions ---
    public static final ModConfigSpec.IntValue MIN_EVENT_COOLDOWN_TICKS;
    /**
     * Each bound is checked only against its own range. At 20 ticks per second, the default 6000
     * is five minutes and the default minimum 1200 is one minute.
     */
    public static final ModConfigSpec.IntValue MAX_EVENT_COOLDOWN_TICKS;
    /**
     * Range 8 to 256, default 48; the value is a double, so fractional radii are allowed.
     */
    public static final ModConfigSpec.DoubleValue WATCH_RADIUS;

    /**
     * Both permission switches default to true, so these behaviours are on unless the user turns
     * them off.
     */
    public static final ModConfigSpec.BooleanValue ALLOW_WORLD_CORRUPTION;
    public static final ModConfigSpec.BooleanValue ALLOW_HIJACKING;

    // --- Appearance ---
    public static final ModConfigSpec.BooleanValue RED_OUTLINE_ALWAYS_ON;

    // --- Performance ---
    public static final ModConfigSpec.BooleanValue LOW_SPEC_MODE;

    static {
        // The builder depends on call order: each push opens a section that every define belongs
        // to until the matching pop, which gives keys such as ai.provider and voice.enabled.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("AI brain settings").push("ai");
        // Free text; nothing here restricts it to the two names in the comment.
        AI_PROVIDER = b.comment("Which provider drives the entity's decisions: \"groq\" or \"gemini\"")
                .define("provider", "groq");

        GROQ_API_KEY = b.comment("Your Groq API key (console.groq.com)")
                .define("groqApiKey", "");
        GROQ_MODEL = b.comment("Groq model id, e.g. llama-3.3-70b-versatile")
                .define("groqModel", "llama-3.3-70b-versatile");

        GEMINI_API_KEY = b.comment("Your Gemini API key (aistudio.google.com)")
                .define("geminiApiKey", "");
        GEMINI_MODEL = b.comment("Gemini model id, e.g. gemini-2.0-flash")
                .define("geminiModel", "gemini-2.0-flash");
        b.pop();

        b.comment("Voice / Fish Audio TTS settings").push("voice");
        // Unlike its neighbours, this one has no per-key comment, only the section comment above
        // it.
        VOICE_ENABLED = b.define("enabled", true);
        FISH_AUDIO_API_KEY = b.comment("Your Fish Audio API key (fish.audio)")
                .define("fishAudioApiKey", "");
        FISH_AUDIO_VOICE_ID = b.comment("The Fish Audio voice/model reference id you want the entity to use")
                .define("fishAudioVoiceId", "");
        b.pop();

        b.comment("Event pacing & permissions").push("director");
        // Arguments are key, default, minimum and maximum; for example, 1200 is accepted anywhere
        // from 200 to 72000.
        MIN_EVENT_COOLDOWN_TICKS = b.defineInRange("minEventCooldownTicks", 1200, 200, 72000);
        MAX_EVENT_COOLDOWN_TICKS = b.defineInRange("maxEventCooldownTicks", 6000, 400, 144000);
        WATCH_RADIUS = b.defineInRange("watchRadius", 48.0, 8.0, 256.0);
        ALLOW_WORLD_CORRUPTION = b.comment("Allow the entity to temporarily replace blocks near the player")
                .define("allowWorldCorruption", true);
        ALLOW_HIJACKING = b.comment("Allow the entity to briefly interfere with player input")
                .define("allowHijacking", true);
        b.pop();

        b.comment("Appearance").push("appearance");
        RED_OUTLINE_ALWAYS_ON = b.comment("Give the Watcher a permanent red glow-outline (visible through walls, like the vanilla Glowing effect) against its solid-black body. Turn this off if you'd rather it only be visible with direct line of sight, for a more ambiguous 'was it ever really there' read.")
                .define("redOutlineAlwaysOn", true);
        b.pop();

        b.comment("Performance").push("performance");
        LOW_SPEC_MODE = b.comment("Prefer cheap 2D GuiGraphics overlays (static/glitch bars, heartbeat vignette) over the GLSL post-processing shaders. Turn this on for integrated/older GPUs.")
                .define("lowSpecMode", false);
        b.pop();

        // Called only after the last pop, so every section is closed before the spec is built.
        SPEC = b.build();
    }
}
