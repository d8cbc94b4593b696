/*
 * Handles payloads whose power id is "tts" and ignores the rest. Their audio bytes are read as a
 * UTF-8 identifier, not as sound data; the message is quoted in chat, and audio for that
 * identifier is downloaded and played. enqueueWork runs the handling on the client thread, where
 * the player and chat are used. The download and decode run in CompletableFuture.runAsync so they
 * do not stall that thread.
 */
package net.drarorex.client;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.drarorex.DraroRexMod;
import net.drarorex.audio.VoicePlayer;
import net.drarorex.network.TriggerEffectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class FishAudioClientHandler {

    public static void handleEffect(TriggerEffectPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if ("tts".equals(payload.powerId())) {
                // payload.audio() must be non-null for tts payloads, since the String constructor
                // reads it directly.
                String fishAudioId = new String(payload.audio(), StandardCharsets.UTF_8);
                String spokenText = payload.message();
                
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null) {
                    mc.player.displayClientMessage(Component.literal("§4[The Watcher] §c\"" + spokenText + "\""), false);
                }
                
                playFishAudioStream(fishAudioId, spokenText);
            }
        });
    }

    private static void playFishAudioStream(String audioId, String text) {
        CompletableFuture.runAsync(() -> {
            try {
                String audioUrl = "https://api.fish.audio/v1/tts/" + audioId;
                URL url = URI.create(audioUrl).toURL();
                // Buffered because decoding marks and resets the stream, which the raw network
                // stream can't.
                try (InputStream in = new BufferedInputStream(url.openStream());
                     AudioInputStream audioIn = AudioSystem.getAudioInputStream(in)) {
                    // playClip reads the stream into the clip before try-with-resources closes it.
                    VoicePlayer.playClip(audioIn);
                }
            } catch (Exception e) {
                // A bad id, a network error or an unsupported audio format is only logged at debug
                // level with the spoken text, and nothing plays.
                DraroRexMod.LOGGER.debug("Fish Audio stream fallback triggered for: {}", text);
            }
        });
    }
}
