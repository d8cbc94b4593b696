/*
 * Runs the haunting loop end to end against a local HTTP server. The server answers in the Groq,
 * Gemini or speech reply shape, chosen by request path. Before each test, system properties point
 * every provider URL at it, and ModConfig gets keys, voice off, cooldowns and a watch radius. Each
 * test then ticks until the first printed "[net] drarorex:" line, and checks the printed payload,
 * the client's effect or chat, and the recorded requests.
 */
package net.drarorex.ai;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.drarorex.ModTestBase;
import net.drarorex.config.ModConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The haunting loop from the first tick to the client, against an HTTP server inside the test. */
class HauntingLoopTest extends ModTestBase {
    /**
     * Bound to port 0, so the system picks a free port for each test.
     */
    private HttpServer http;
    /**
     * Each entry is the path, a space and the request body. The list is copy-on-write because the
     * handler runs on the server's threads while the test reads it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * These fields are volatile, so a change a test makes before ticking is seen by the handler
     * thread. The same decision text is wrapped in whichever reply shape the path asks for.
     */
    private volatile String decision = "{\"power\":\"distortion\",\"message\":\"I see you.\",\"shapeshift\":\"normal\"}";
    private volatile int status = 200;

    @BeforeEach
    void services() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // JsonPrimitive turns the decision into an escaped JSON string, since both AI reply
            // shapes carry the decision as text, not as an object.
            String text = new JsonPrimitive(decision).toString();
            // The /tts reply is 14 raw bytes, which is where "audio=14 bytes" in
            // voiceLineRidesInThePayload comes from.
            byte[] reply = (path.equals("/tts") ? "RIFF-wav-bytes"
                    : path.equals("/groq") ? "{\"choices\":[{\"message\":{\"content\":" + text + "}}]}"
                    : "{\"candidates\":[{\"content\":{\"parts\":[{\"text\":" + text + "}]}}]}").getBytes();
            // One status serves every path, so setting 500 fails the AI call as well as speech.
            ex.sendResponseHeaders(status, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("drarorex.groq.url", base + "/groq");
        // The Gemini provider appends "/" + model + ":generateContent" to this base, which gives
        // request paths such as "/models/gemini-2.0-flash:generateContent".
        System.setProperty("drarorex.gemini.url", base + "/models");
        System.setProperty("drarorex.fishaudio.url", base + "/tts");
        ModConfig.GROQ_API_KEY.set("groq-key");
        ModConfig.GEMINI_API_KEY.set("gemini-key");
        // Voice starts off, so no /tts request mixes into requests unless a test turns it on.
        ModConfig.VOICE_ENABLED.set(false);
        ModConfig.MIN_EVENT_COOLDOWN_TICKS.set(200);
        ModConfig.MAX_EVENT_COOLDOWN_TICKS.set(400);
        ModConfig.WATCH_RADIUS.set(64.0);
    }

    @AfterEach
    void stopServices() {
        http.stop(0);
    }

    private String firstEffect() {
        // This waits for the first printed network line, then ticks once more so the client
        // handles the payload before the output is returned.
        tickUntil(() -> out().contains("[net] drarorex:"));
        ticks(1);
        return out();
    }

    @Test
    void groqDecisionReachesTheClient() {
        String printed = firstEffect();
        // The payload carries 0 audio bytes because voice is disabled in services.
        assertTrue(printed.contains("powerId=distortion, message=I see you., form=normal, audio=0 bytes"), printed);
        assertEquals("drarorex:shaders/post/chromatic_aberration.json", mc.gameRenderer.currentEffect().getName());
        // §5 and §o are Minecraft formatting codes for dark purple and italic, which wrap the
        // decision's message.
        assertTrue(mc.getChatLines().contains("\u00a75\u00a7oI see you."));
        String request = requests.get(0);
        // The first request goes to /groq because AI_PROVIDER is left at its default. It must
        // carry stage 1 of 3 and this test's uniquely numbered player name.
        assertTrue(request.startsWith("/groq ") && request.contains("stage 1 of 3") && request.contains("Player name: " + player.getGameProfile().getName()), request);
    }

    @Test
    void geminiDecisionReachesTheClient() {
        ModConfig.AI_PROVIDER.set("Gemini");
        assertTrue(firstEffect().contains("powerId=distortion"), out());
        assertTrue(requests.get(0).startsWith("/models/gemini-2.0-flash:generateContent "), requests.get(0));
    }

    @Test
    void overStagePowerIsSpokenInstead() {
        decision = "{\"power\":\"cutscene\",\"message\":\"Not yet.\",\"shapeshift\":\"tall\"}";
        // A cutscene asked for at stage 1 is sent as speak, keeping the message and resetting the
        // form from tall to normal.
        assertTrue(firstEffect().contains("powerId=speak, message=Not yet., form=normal"), out());
    }

    @Test
    void blankKeyFallsBackWithoutACall() {
        ModConfig.GROQ_API_KEY.set("");
        // A blank key makes decide return null before any request, and that null arrives as power
        // none with an empty message.
        assertTrue(firstEffect().contains("powerId=none, message=, form=normal"), out());
        assertTrue(requests.isEmpty());
    }

    @Test
    void failedCallFallsBack() {
        status = 500;
        assertTrue(firstEffect().contains("powerId=none"), out());
        // Exactly one request: a 500 is logged and falls back without a retry.
        assertEquals(1, requests.size());
    }

    @Test
    void voiceLineRidesInThePayload() {
        ModConfig.VOICE_ENABLED.set(true);
        ModConfig.FISH_AUDIO_API_KEY.set("fish-key");
        ModConfig.FISH_AUDIO_VOICE_ID.set("voice");
        assertTrue(firstEffect().contains("audio=14 bytes"), out());
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/tts ") && r.contains("\"text\":\"I see you.\"")), requests.toString());
    }
}
