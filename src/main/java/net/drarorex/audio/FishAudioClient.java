/*
 * Sends text to a text-to-speech HTTP endpoint and returns the raw response bytes, requested in
 * WAV format, for the caller to play. An instance holds one HttpClient plus the key and voice id
 * fixed at construction. synthesize builds a JSON body, posts it with bearer authorization and
 * blocks until the reply arrives. Missing configuration, a non-200 status and any thrown exception
 * are each logged and return null, so callers must check for null instead of catching.
 */
package net.drarorex.audio;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.drarorex.DraroRexMod;

public class FishAudioClient {

    private static final String ENDPOINT = "https://api.fish.audio/v1/tts";

    private final HttpClient client = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(10))
        .build();
    private final String apiKey;
    private final String voiceId;

    public FishAudioClient(String apiKey, String voiceId) {
        this.apiKey = apiKey;
        this.voiceId = voiceId;
    }

    public byte[] synthesize(String text) {
        if (apiKey == null || apiKey.isBlank() || voiceId == null || voiceId.isBlank()) {
            DraroRexMod.LOGGER.warn("[DraroRex] Fish Audio key/voice id not configured, skipping TTS.");
            return null;
        }
        try {
            JsonObject body = new JsonObject();
            body.addProperty("text", text);
            body.addProperty("reference_id", voiceId);
            body.addProperty("format", "wav");

            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(System.getProperty("drarorex.fishaudio.url", ENDPOINT)))
                    .timeout(Duration.ofSeconds(20))
                    .header("Authorization", "Bearer " + apiKey)
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();

            // send blocks the calling thread for up to the 20-second request timeout, on top of up
            // to 10 seconds to connect, so calling this from a tick or render thread stalls that
            // thread.
            HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() != 200) {
                DraroRexMod.LOGGER.warn("[DraroRex] Fish Audio error {}", response.statusCode());
                return null;
            }
            return response.body();
        } catch (Exception e) {
            DraroRexMod.LOGGER.error("[DraroRex] Fish Audio request failed", e);
            return null;
        }
    }
}
