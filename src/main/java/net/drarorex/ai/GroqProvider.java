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
 * Asks Groq's OpenAI-style chat completions endpoint for a decision. Every failure path returns
 * null, which AIDirector turns into the fallback.
 */
public class GroqProvider implements AIProvider {

    private static final String DEFAULT_URL = "https://api.groq.com/openai/v1/chat/completions";

    private final HttpClient client = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    private final String apiKey;
    private final String model;

    public GroqProvider(String apiKey, String model) {
        this.apiKey = apiKey;
        this.model = model;
    }

    /**
     * The URL is read from the drarorex.groq.url property on every call. JSON mode is requested,
     * so the reply text should be a bare JSON object.
     */
    @Override
    public AIResponse decide(String systemPrompt, String contextPrompt) {
        if (apiKey == null || apiKey.isBlank()) {
            DraroRexMod.LOGGER.warn("[DraroRex] Groq API key not configured, skipping AI decision.");
            return null;
        }
        try {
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

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(System.getProperty("drarorex.groq.url", DEFAULT_URL)))
                    .timeout(Duration.ofSeconds(30))
                    .header("Authorization", "Bearer " + apiKey)
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                DraroRexMod.LOGGER.warn("[DraroRex] Groq error {}: {}", response.statusCode(), response.body());
                return null;
            }
            String text = JsonParser.parseString(response.body()).getAsJsonObject()
                    .getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content").getAsString();
            return AIJsonParser.parse(text);
        } catch (Exception e) {
            DraroRexMod.LOGGER.error("[DraroRex] Groq request failed", e);
            return null;
        }
    }

    private static JsonObject message(String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("role", role);
        m.addProperty("content", content);
        return m;
    }
}
