/*
 * Lists every power with the lowest stage that may use it, the id exchanged with the AI and the
 * sentence shown to it. describeAvailable builds the system prompt's power list from these. fromId
 * maps the AI's reply back to a constant. AIDirector compares minStage against the current stage
 * to reject powers the player has not reached yet. Declaration order sets the order the powers
 * appear in the prompt.
 */
package net.drarorex.ai;

/**
 * Every power the Watcher can use. The AI picks one of these at a time based
 * on its three-stage escalation system and the current paranoia/context.
 */
public enum PowerType {
    // Stage 1 — The Witness (Passive-Aggressive)
    SPEAK(1, "speak", "Just says something. No world effect, pure dialogue/voice line."),
    DISTORTION(1, "distortion", "Warps the screen with chromatic aberration and wobble for a few seconds."),
    SOUND_MANIPULATION(1, "sound_manipulation", "Plays pitch-shifted ambient sounds and whispers around the player."),
    ENVIRONMENTAL_MANIPULATION(1, "environmental_manipulation", "Alters weather, time of day, or lighting near the player."),
    REALITY_WARP(1, "reality_warp", "Spawns illusory particles that make nearby blocks look like they're shifting/breathing."),
    VIOLATION_NOTICE(1, "violation_notice", "Displays a full-screen SCP-style 'YOU HAVE BEEN SEEN' notice with corrupted (zalgo) text."),
    IMMORTALITY(1, "immortality", "Entity becomes briefly invulnerable and shrugs off damage with a visual no-sell effect."),
    PAIN_IMMUNITY(1, "pain_immunity", "Entity ignores incoming damage for a duration."),

    // Stage 2 — The Mimic (Gaslighting)
    WHISTLE(2, "whistle", "Plays an eerie descending whistle tone, flashes a red 'HEAR THE WHISTLE? COVER THE EARS!' warning, then cuts to a black screen with a single green terminal-style line asking if you can hear it."),
    HACKING_ILLUSION(2, "hacking_illusion", "Fake glitchy 'system compromised' HUD text and corrupted chat messages (cosmetic only, does not touch real files)."),
    MADNESS(2, "madness", "Vanilla Nausea/Darkness effect plus hallucinated fake-mob particles."),
    DISORIENTATION(2, "disorientation", "Heavy screen distortion, blur and glitch pulses (safe, non-strobing) to overwhelm the player."),
    SHAPESHIFT(2, "shapeshift", "Changes the entity's form: normal, tall, or a random unsettling variant."),
    SIZE_MANIPULATION(2, "size_manipulation", "Scales the entity dramatically larger or smaller."),
    INTIMIDATION(2, "intimidation", "Entity teleports close, stares, and sends a threatening line of dialogue, then vanishes."),
    FLOWER_NETWORK(2, "flower_network", "Corrupts nearby flowers into withered black roses for a while; breaking one shortens your next cooldown."),
    GIFT(2, "gift", "Leaves an unsettling item (a withered rose, sometimes with a short written note) in a nearby chest or at the player's feet."),

    // Stage 3 — The Infiltrator (Direct Confrontation)
    WORLD_CORRUPTION(3, "world_corruption", "Temporarily replaces nearby blocks with corrupted variants, then reverts them after a delay."),
    HIJACKING(3, "hijacking", "Briefly takes over the player's movement input."),
    CONCUSSION(3, "concussion", "Camera shake, blur and a jolt of vanilla Nausea/Darkness to simulate a blow to the senses."),
    POSSESSION(3, "possession", "Speaks a line as if through the player's own chat, and darkens their vision briefly."),
    POCKET_DIMENSION(3, "pocket_dimension", "Pulls the player into the Watcher's pocket dimension for a short time."),
    /**
     * Its message holds several lines separated by " | "; the voice path joins them into one
     * narration.
     */
    CUTSCENE(3, "cutscene", "Full scripted confrontation: locks the player's view on the entity, fades the screen, and plays a short multi-line scene with voice."),

    /**
     * NONE has stage 1, so clamping never rewrites it. It is left out of the prompt list because
     * the prompt names "none" separately, and it gains no paranoia.
     */
    NONE(1, "none", "Do nothing this cycle.");

    /**
     * A power is offered and kept only when this is at most the current stage.
     */
    public final int minStage;
    /**
     * The exact token the AI must return in "power"; it is matched without regard to case.
     */
    public final String id;
    /**
     * Sent verbatim to the model, so editing it changes how the AI understands the power.
     */
    public final String promptDescription;

    PowerType(int minStage, String id, String promptDescription) {
        this.minStage = minStage;
        this.id = id;
        this.promptDescription = promptDescription;
    }

    /**
     * An unknown id maps to NONE, and so does null, since equalsIgnoreCase(null) is false.
     */
    public static PowerType fromId(String id) {
        for (PowerType p : values()) {
            if (p.id.equalsIgnoreCase(id)) return p;
        }
        return NONE;
    }

    /**
     * The list holds 8 lines at stage 1, 17 at stage 2 and 23 at stage 3, and is empty for a stage
     * below 1.
     */
    public static String describeAvailable(int stage) {
        StringBuilder sb = new StringBuilder();
        for (PowerType p : values()) {
            if (p == NONE || p.minStage > stage) continue;
            sb.append("- ").append(p.id).append(": ").append(p.promptDescription).append("\n");
        }
        return sb.toString();
    }
}
