/*
 * Builds OpenAI-style chat completion calls for the shared HTTP provider. request puts the system
 * and context prompts into a two-message list with the model name, a temperature of 0.9 and
 * JSON-object mode, then posts it with a bearer key. replyText reads the content of the first
 * choice's message, which HttpAIProvider then parses. Unlike the Gemini call, the model is named
 * in the body, not in the URL.
 */
package net.drarorex.ai;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpRequest;

/** Asks Groq's OpenAI-style chat completions endpoint for a decision. */
public class GroqProvider extends HttpAIProvider {

    /**
     * This is the whole endpoint, used when drarorex.groq.url is unset; nothing is appended to it.
     */
    private static final String DEFAULT_URL = "https://api.groq.com/openai/v1/chat/completions";

    public GroqProvider(String apiKey, String model) {
        super("Groq", apiKey, model);
    }

    /**
     * The URL is read from the drarorex.groq.url property on every call. JSON mode is requested,
     * so the reply text should be a bare JSON object.
     */
    @Override
    HttpRequest.Builder request(String systemPrompt, String contextPrompt) {
        // The system message comes first and the user's context second, so the instructions frame
        // the context.
        JsonArray messages = new JsonArray();
        messages.add(message("system", systemPrompt));
        messages.add(message("user", contextPrompt));
        JsonObject format = new JsonObject();
        format.addProperty("type", "json_object");
        JsonObject body = new JsonObject();
        body.addProperty("model", model);
        body.add("messages", messages);
        body.addProperty("temperature", 0.9);
        body.add("response_format", format);
        return HttpRequest.newBuilder()
                .uri(URI.create(System.getProperty("drarorex.groq.url", DEFAULT_URL)))
                .header("Authorization", "Bearer " + apiKey)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
    }

    @Override
    String replyText(JsonObject reply) {
        // An empty choices array or a missing message or content throws here; decide catches it
        // and returns null.
        return reply.getAsJsonArray("choices").get(0).getAsJsonObject()
                .getAsJsonObject("message").get("content").getAsString();
    }

    private static JsonObject message(String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("content", content);
        return m;
    }
}
