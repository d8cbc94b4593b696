// Stand-in for Minecraft's SoundManager (sound engine, not rebuilt): prints each sound and warns when
// assets/<ns>/sounds.json does not define it or its file is missing.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Plays no audio: play prints the sound and checks it against assets/<namespace>/sounds.json, read
 * once per namespace and cached, so a missing or unreadable file caches an empty object and every
 * later sound there warns as undefined.
 */
public class SoundManager {
    private static final Map<String, JsonObject> SOUNDS_JSON = new HashMap<>();

    public void play(SoundInstance sound) {
        System.out.println("[sound] " + sound.getLocation() + " (ui)");
        checkDefined(sound.getLocation());
    }

    /** Vanilla sounds are taken as defined; the stand-in ships no vanilla assets. */
    public static synchronized void checkDefined(ResourceLocation location) {
        if ("minecraft".equals(location.getNamespace())) return;
        JsonObject defs = SOUNDS_JSON.computeIfAbsent(location.getNamespace(), SoundManager::read);
        if (!defs.has(location.getPath())) {
            System.out.println("[warn] sound " + location + " is not defined in assets/" + location.getNamespace() + "/sounds.json");
            return;
        }
        for (JsonElement sound : defs.getAsJsonObject(location.getPath()).getAsJsonArray("sounds")) {
            ResourceLocation file = ResourceLocation.parse(sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString());
            if (SoundManager.class.getClassLoader().getResource("assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg") == null) {
                System.out.println("[warn] sound file for " + location + " is missing: " + file);
            }
        }
    }

    private static JsonObject read(String namespace) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            System.out.println("[warn] unreadable sounds.json for " + namespace + ": " + e);
            return new JsonObject();
        }
    }
}
