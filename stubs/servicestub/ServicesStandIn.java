/*
 * Stand-in for the Groq, Gemini and Fish Audio services, which can't be reached here. Answers the
 * same request shapes on 127.0.0.1: decisions are made up from the prompts sent, and speech comes
 * from espeak-ng. Point the mod at it with -Ddrarorex.groq.url, -Ddrarorex.gemini.url and
 * -Ddrarorex.fishaudio.url.
 */
package servicestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServicesStandIn {

    private static final Pattern POWER_LINE = Pattern.compile("(?m)^\\s*- ([a-z_]+): ");
    private static final Pattern PLAYER_LINE = Pattern.compile("(?m)^\\s*Player name: (.*)$");
    private static final String[] LINES = {
            "I see you, %s.",
            "%s, you left the door open.",
            "Why do you keep digging, %s?",
            "%s. Turn around.",
            "You are not alone down here, %s.",
            "I know where you sleep, %s.",
    };
    private static final String[] FORMS = {"normal", "tall", "wrong"};
    private static final Random RANDOM = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("[services] listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Binds 127.0.0.1 on the given port (0 picks a free one) and starts serving. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ServicesStandIn::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // A malformed or unexpected request body throws, and the exchange is closed without any
        // response, where the real services answer with an error status.
        try {
            if (path.equals("/openai/v1/chat/completions")) {
                groq(ex);
            } else if (path.contains(":generateContent")) {
                gemini(ex);
            } else if (path.equals("/v1/tts")) {
                tts(ex);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void groq(HttpExchange ex) throws IOException {
        // Any non-blank bearer token is accepted, where the real services reject keys they don't
        // know.
        if (!hasBearer(ex)) {
            unauthorized(ex, "groq");
            return;
        }
        String system = "";
        String user = "";
        for (var el : readJson(ex).getAsJsonArray("messages")) {
            JsonObject m = el.getAsJsonObject();
            String role = m.get("role").getAsString();
            if (role.equals("system")) system = m.get("content").getAsString();
            if (role.equals("user")) user = m.get("content").getAsString();
        }
        // No model runs here: the reply is a random pick made by decide from the prompts, wrapped
        // in nothing but choices[0].message.content.
        JsonObject decision = decide(system, user);
        System.out.println("[services] groq -> " + decision.get("power").getAsString());

        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", decision.toString());
        JsonObject choice = new JsonObject();
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject reply = new JsonObject();
        reply.add("choices", choices);
        sendJson(ex, reply);
    }

    private static void gemini(HttpExchange ex) throws IOException {
        String key = ex.getRequestHeaders().getFirst("x-goog-api-key");
        // Only the x-goog-api-key header counts, so a key given in the URL's key parameter, which
        // Gemini also takes, gets 401 here.
        if (key == null || key.isBlank()) {
            unauthorized(ex, "gemini");
            return;
        }
        JsonObject req = readJson(ex);
        String system = firstText(req.getAsJsonObject("systemInstruction"));
        String user = firstText(req.getAsJsonArray("contents").get(0).getAsJsonObject());
        JsonObject decision = decide(system, user);
        System.out.println("[services] gemini -> " + decision.get("power").getAsString());

        JsonObject part = new JsonObject();
        part.addProperty("text", decision.toString());
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject content = new JsonObject();
        content.add("parts", parts);
        JsonObject candidate = new JsonObject();
        candidate.add("content", content);
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject reply = new JsonObject();
        reply.add("candidates", candidates);
        sendJson(ex, reply);
    }

    private static void tts(HttpExchange ex) throws IOException {
        if (!hasBearer(ex)) {
            unauthorized(ex, "tts");
            return;
        }
        String text = readJson(ex).get("text").getAsString();
        byte[] wav;
        try {
            Process p = new ProcessBuilder("espeak-ng", "--stdout", text)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            wav = p.getInputStream().readAllBytes();
            if (p.waitFor() != 0 || wav.length == 0) throw new IOException("espeak-ng exit " + p.exitValue());
        } catch (IOException | InterruptedException e) {
            System.out.println("[services] tts failed: " + e.getMessage());
            send(ex, 500, "text/plain", new byte[0]);
            return;
        }
        // espeak-ng streams, so it leaves the RIFF and data sizes as placeholders: write the real ones.
        java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, wav.length - 8).putInt(40, wav.length - 44);
        System.out.println("[services] tts " + wav.length + " bytes");
        send(ex, 200, "audio/wav", wav);
    }

    /** Picks one of the "- id: description" powers from the system prompt and addresses the player by name. */
    private static JsonObject decide(String systemPrompt, String contextPrompt) {
        List<String> ids = new ArrayList<>();
        Matcher m = POWER_LINE.matcher(systemPrompt);
        while (m.find()) ids.add(m.group(1));
        // With no "- id: " line in the system prompt the power is "none"; otherwise each listed id
        // is equally likely, duplicates counting once per line.
        String power = ids.isEmpty() ? "none" : ids.get(RANDOM.nextInt(ids.size()));

        Matcher p = PLAYER_LINE.matcher(contextPrompt);
        String name = p.find() ? p.group(1).trim() : "player";
        String message;
        if (power.equals("cutscene")) {
            List<String> lines = new ArrayList<>();
            for (String t : LINES) lines.add(t.formatted(name));
            Collections.shuffle(lines, RANDOM);
            // A cutscene gets two or three of the six lines, shuffled and joined with " | "; any
            // other power gets one line.
            message = String.join(" | ", lines.subList(0, 2 + RANDOM.nextInt(2)));
        } else {
            message = LINES[RANDOM.nextInt(LINES.length)].formatted(name);
        }

        JsonObject decision = new JsonObject();
        decision.addProperty("power", power);
        decision.addProperty("message", message);
        decision.addProperty("shapeshift", FORMS[RANDOM.nextInt(FORMS.length)]);
        return decision;
    }

    private static String firstText(JsonObject withParts) {
        return withParts.getAsJsonArray("parts").get(0).getAsJsonObject().get("text").getAsString();
    }

    private static boolean hasBearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") && !auth.substring(7).isBlank();
    }

    private static void unauthorized(HttpExchange ex, String service) throws IOException {
        System.out.println("[services] " + service + " 401");
        send(ex, 401, "text/plain", new byte[0]);
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
