package net.drarorex.client;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import net.drarorex.network.TriggerEffectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    public static void handleData(TriggerEffectPayload data, IPayloadContext context) {
        // Runs on the client main thread, where the player and chat may be touched; any exception
        // from this work disconnects with its message.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();

            // Blank messages are skipped; true shows the text on the action bar instead of in
            // chat.
            if (data.message() != null && !data.message().isBlank() && mc.player != null) {
                mc.player.displayClientMessage(Component.literal(data.message()), true);
            }

            if (data.audio() != null && data.audio().length > 0) {
                playAudioBytes(data.audio());
            }
        }).exceptionally(e -> {
            context.disconnect(Component.literal("Failed to handle Flowers Watcher effect packet: " + e.getMessage()));
            return null;
        });
    }

    private static void playAudioBytes(byte[] wavBytes) {
        // Decoding and playback run on their own named thread so the client thread is not held up.
        new Thread(() -> {
            try (ByteArrayInputStream bais = new ByteArrayInputStream(wavBytes);
                 AudioInputStream ais = AudioSystem.getAudioInputStream(bais)) {

                Clip clip = AudioSystem.getClip();
                clip.open(ais);
                clip.start();
            } catch (Exception ignored) {
            }
        }, "drarorex-tts-playback").start();
    }
}
