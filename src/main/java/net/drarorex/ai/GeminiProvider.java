/*
 * Builds Gemini generateContent calls for the shared HTTP provider. request puts the system prompt
 * in systemInstruction and the context prompt in a single user turn, asks for a JSON reply, and
 * posts to a base URL plus the model name. replyText pulls the text of the first part of the first
 * candidate, and HttpAIProvider hands that text to the JSON parser. Both prompts are wrapped by
 * parts, so each becomes a one-element parts array.
 */
package net.drarorex.ai;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpRequest;

/** Asks Gemini's generateContent endpoint for a decision. */
public class GeminiProvider extends HttpAIProvider {

    /**
     * Used when the drarorex.gemini.url property is unset. This is a base only: with model
     * gemini-2.0-flash, the call goes to base + "/gemini-2.0-flash:generateContent".
     */
    private static final String DEFAULT_URL = "https://generativelanguage.googleapis.com/v1beta/models";

    public GeminiProvider(String apiKey, String model) {
        super("Gemini", apiKey, model);
    }

    /**
     * The models base URL is read from the drarorex.gemini.url property on every call. A JSON
     * reply is requested, so the text part should be a bare JSON object.
     */
    @Override
    HttpRequest.Builder request(String systemPrompt, String contextPrompt) {
        // The system prompt sits in systemInstruction with no role, so contents carries only the
        // single user turn.
        JsonObject system = new JsonObject();
        system.add("parts", parts(systemPrompt));
        JsonObject user = new JsonObject();
        user.addProperty("role", "user");
        user.add("parts", parts(contextPrompt));
        JsonArray contents = new JsonArray();
        contents.add(user);
        JsonObject config = new JsonObject();
        config.addProperty("responseMimeType", "application/json");
        JsonObject body = new JsonObject();
        body.add("systemInstruction", system);
        body.add("contents", contents);
        body.add("generationConfig", config);
        // The key goes in the x-goog-api-key header, not the URL; decide adds the timeout and
        // Content-Type afterwards.
        return HttpRequest.newBuilder()
                .uri(URI.create(System.getProperty("drarorex.gemini.url", DEFAULT_URL) + "/" + model + ":generateContent"))
                .header("x-goog-api-key", apiKey)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
    }

    @Override
    String replyText(JsonObject reply) {
        // An empty candidates or parts array, or a missing field, throws here; decide's catch logs
        // it and returns null.
        return reply.getAsJsonArray("candidates").get(0).getAsJsonObject()
                .getAsJsonObject("content").getAsJsonArray("parts").get(0).getAsJsonObject()
                .get("text").getAsString();
    }

    private static JsonArray parts(String text) {
        JsonObject part = new JsonObject();
        part.addProperty("text", text);
        JsonArray parts = new JsonArray();
        parts.add(part);
        return parts;
    }
}
