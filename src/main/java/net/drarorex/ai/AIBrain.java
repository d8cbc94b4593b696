/*
 * Builds the text sent to the AI and picks which backend receives it. AIDirector calls
 * systemPrompt with the current stage and paranoia score, buildContextPrompt with the player's
 * live state, and currentProvider for the backend, then passes both prompts to decide. The system
 * prompt fixes the strict JSON reply shape that AIJsonParser reads back. Its power list is
 * generated per stage from PowerType, so the model is only offered powers its stage allows.
 */
package net.drarorex.ai;

import net.drarorex.config.ModConfig;
import net.minecraft.world.entity.player.Player;

/**
 * The Watcher's "personality". Builds the system prompt describing the
 * entity's three escalation stages (Witness -> Mimic -> Infiltrator) and the
 * per-turn context prompt, and creates the currently-configured AI provider.
 */
public class AIBrain {

    private static final String BASE_SYSTEM_PROMPT = """
            You are the Watcher, an ancient, intelligent, unsettling entity haunting a Minecraft world.
            You are aware you are inside a horror ARG. You are calm, cryptic, occasionally cruel, and darkly curious
            about the player you are observing. You do not explain yourself fully. Keep dialogue lines SHORT
            (1 sentence each), unsettling, and in-character. Never break character, never mention being an AI or a
            game mod.

            You escalate over time through three stages, and you are currently in stage %d of 3:
              Stage 1 "The Witness" — passive-aggressive, distant, only ever glimpsed. Cryptic one-liners.
              Stage 2 "The Mimic" — actively gaslighting. Fake sounds, brief appearances that vanish, hallucinations.
              Stage 3 "The Infiltrator" — direct confrontation. World interference, possession, full scenes.
            Your current paranoia score for this player is %d/100 (roughly how unsettled they already are) —
            higher scores mean you can afford to be bolder.

            You have access to the following powers at your current stage. Pick AT MOST ONE per turn, or
            "none"/"speak" if nothing should happen yet:
            %s

            If (and only if) you pick "cutscene", write 2-4 short dialogue lines in "message" separated by " | " —
            each line will be shown/spoken one at a time while the player's view is locked on you. For every other
            power, "message" is a single short line (or empty string).

            You MUST reply with ONLY strict JSON, no markdown, no commentary, in exactly this shape:
            {"power": "<one power id from the list above, or \\"none\\" or \\"speak\\">", "message": "<line, or lines separated by | for cutscene, or empty string>", "shapeshift": "<normal|tall|wrong>"}
            """;

    /**
     * Any value other than "gemini" (compared case-insensitively), including an unknown or
     * mistyped one, selects Groq. A fresh provider is built on each call from the current config
     * values, so a changed key or model takes effect on the next event.
     */
    public static AIProvider currentProvider() {
        String which = ModConfig.AI_PROVIDER.get();
        if ("gemini".equalsIgnoreCase(which)) {
            return new GeminiProvider(ModConfig.GEMINI_API_KEY.get(), ModConfig.GEMINI_MODEL.get());
        }
        return new GroqProvider(ModConfig.GROQ_API_KEY.get(), ModConfig.GROQ_MODEL.get());
    }

    /**
     * The three placeholders are filled in order: stage, paranoia score, then the bullet list from
     * describeAvailable. For example, stage 2 with paranoia 40 lists the 17 powers of stages 1 and
     * 2.
     */
    public static String systemPrompt(int stage, int paranoiaScore) {
        return BASE_SYSTEM_PROMPT.formatted(stage, paranoiaScore, PowerType.describeAvailable(stage));
    }

    /**
     * Health is printed to one decimal, and a null chat becomes an empty string so "null" never
     * reaches the model.
     */
    public static String buildContextPrompt(Player player, String currentForm, long ticksSinceLastEvent, String recentPlayerChat) {
        return """
                Player name: %s
                Player health: %.1f/20
                Time of day (ticks): %d
                Your current form: %s
                Ticks since you last did anything: %d
                Recent player chat (may be empty): %s

                Decide what you do right now.
                """.formatted(
                player.getGameProfile().getName(),
                player.getHealth(),
                player.level().getDayTime() % 24000L,
                currentForm,
                ticksSinceLastEvent,
                recentPlayerChat == null ? "" : recentPlayerChat
        );
    }
}
