package net.drarorex.ai;

/**
 * Swappable AI backend. Implementations take the system/context prompts and
 * return a structured AIResponse.
 */
public interface AIProvider {
    /**
     * Called on a worker thread. A null return is treated as the fallback decision.
     */
    AIResponse decide(String systemPrompt, String contextPrompt);
}
