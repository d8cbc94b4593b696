package net.drarorex.audio;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/** Plays the Watcher's synthesized WAV lines on the client. */
public class VoicePlayer {

    public static void play(byte[] wavBytes) {
        // Decoding and playback run on their own named thread so the client thread is not held up.
        new Thread(() -> {
            try (ByteArrayInputStream bais = new ByteArrayInputStream(wavBytes);
                 AudioInputStream ais = AudioSystem.getAudioInputStream(bais)) {

                playClip(ais);
            } catch (Exception ignored) {
            }
        }, "drarorex-tts-playback").start();
    }

    /**
     * Reads the whole stream into a clip and starts it. The line is released once playback stops,
     * so clips don't pile up in the mixer.
     */
    public static void playClip(AudioInputStream audio) throws Exception {
        Clip clip = AudioSystem.getClip();
        clip.open(audio);
        clip.addLineListener(event -> {
            if (event.getType() == LineEvent.Type.STOP) clip.close();
        });
        clip.start();
    }
}
