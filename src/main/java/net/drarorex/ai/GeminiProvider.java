package net.drarorex.ai;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.drarorex.DraroRexMod;

/**
 * Asks Gemini's generateContent endpoint for a decision. Every failure path returns null, which
 * AIDirector turns into the fallback.
 */
public class GeminiProvider implements AIProvider {

    private static final String DEFAULT_URL = "https://generativelanguage.googleapis.com/v1beta/models";

    private final HttpClient client = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    private final String apiKey;
    private final String model;

    public GeminiProvider(String apiKey, String model) {
        this.apiKey = apiKey;
        this.model = model;
    }

    /**
     * The models base URL is read from the drarorex.gemini.url property on every call. A JSON
     * reply is requested, so the text part should be a bare JSON object.
     */
    @Override
    public AIResponse decide(String systemPrompt, String contextPrompt) {
        if (apiKey == null || apiKey.isBlank()) {
            DraroRexMod.LOGGER.warn("[DraroRex] Gemini API key not configured, skipping AI decision.");
            return null;
        }
        try {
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

            String url = System.getProperty("drarorex.gemini.url", DEFAULT_URL) + "/" + model + ":generateContent";
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(url))
                    .timeout(Duration.ofSeconds(30))
                    .header("x-goog-api-key", apiKey)
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                DraroRexMod.LOGGER.warn("[DraroRex] Gemini error {}: {}", response.statusCode(), response.body());
                return null;
            }
            String text = JsonParser.parseString(response.body()).getAsJsonObject()
                    .getAsJsonArray("candidates").get(0).getAsJsonObject()
                    .getAsJsonObject("content").getAsJsonArray("parts").get(0).getAsJsonObject()
                    .get("text").getAsString();
            return AIJsonParser.parse(text);
        } catch (Exception e) {
            DraroRexMod.LOGGER.error("[DraroRex] Gemini request failed", e);
            return null;
        }
    }

    private static JsonArray parts(String text) {
        JsonObject part = new JsonObject();
        part.addProperty("text", text);
        JsonArray parts = new JsonArray();
        parts.add(part);
        return parts;
    }
}
