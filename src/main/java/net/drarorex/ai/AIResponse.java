package net.drarorex.ai;

/** Parsed, mutable-by-caller result of an AI decision for one event cycle. */
public class AIResponse {
    /**
     * Fields are public and mutable; clampToStage builds a new response rather than editing one.
     */
    public PowerType power;
    public String message;
    public String shapeshiftForm; // "normal", "tall" or "wrong"

    public AIResponse(PowerType power, String message, String shapeshiftForm) {
        this.power = power;
        this.message = message;
        this.shapeshiftForm = shapeshiftForm;
    }

    public static AIResponse fallback() {
        // Used when the AI call or parsing fails, so nothing happens this cycle.
        return new AIResponse(PowerType.NONE, "", "normal");
    }
}
