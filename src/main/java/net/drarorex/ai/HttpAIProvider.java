package net.drarorex.ai;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.drarorex.DraroRexMod;

/**
 * What the HTTP providers share: the key check, the call and its failure paths. Every failure
 * returns null, which AIDirector turns into the fallback.
 */
abstract class HttpAIProvider implements AIProvider {

    private final HttpClient client = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();
    private final String name;
    protected final String apiKey;
    protected final String model;

    HttpAIProvider(String name, String apiKey, String model) {
        this.name = name;
        this.apiKey = apiKey;
        this.model = model;
    }

    /** The POST carrying both prompts, with its URL and key header. */
    abstract HttpRequest.Builder request(String systemPrompt, String contextPrompt);

    /** The model's text inside a successful reply. */
    abstract String replyText(JsonObject reply);

    @Override
    public AIResponse decide(String systemPrompt, String contextPrompt) {
        if (apiKey == null || apiKey.isBlank()) {
            DraroRexMod.LOGGER.warn("[DraroRex] {} API key not configured, skipping AI decision.", name);
            return null;
        }
        try {
            HttpRequest request = request(systemPrompt, contextPrompt)
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", "application/json")
                    .build();
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                DraroRexMod.LOGGER.warn("[DraroRex] {} error {}: {}", name, response.statusCode(), response.body());
                return null;
            }
            return AIJsonParser.parse(replyText(JsonParser.parseString(response.body()).getAsJsonObject()));
        } catch (Exception e) {
            DraroRexMod.LOGGER.error("[DraroRex] " + name + " request failed", e);
            return null;
        }
    }
}
