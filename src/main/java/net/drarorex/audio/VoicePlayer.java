package net.drarorex.audio;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/** Plays the Watcher's synthesized WAV lines on the client. */
public class VoicePlayer {

    public static void play(byte[] wavBytes) {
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
