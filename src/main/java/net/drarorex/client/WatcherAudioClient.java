/*
 * Plays a random ambient track at random intervals while the client is in a world. The countdown
 * starts at 200 ticks and is reset after each play. It does not advance while no level or player
 * is loaded, so time spent in menus does not count.
 */
package net.drarorex.client;

import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.drarorex.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class WatcherAudioClient {

    private static final Random RANDOM = new Random();

    private static int ambientTimer = 200;
    private static boolean chaseActive = false;

    private static final List<Supplier<SoundEvent>> AMBIENT_TRACKS = List.of(
            ModSounds.AMBIENT_1,
            ModSounds.AMBIENT_2,
            ModSounds.AMBIENT_3,
            ModSounds.AMBIENT_4,
            ModSounds.ARG
    );

    public static void setChaseActive(boolean active) {
        chaseActive = active;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        ambientTimer--;

        if (ambientTimer <= 0) {
            // 400 plus nextInt(600) gives 400 to 999 ticks before the next track, about 20 to 50
            // seconds at 20 ticks per second.
            ambientTimer = 400 + RANDOM.nextInt(600);
            SoundEvent sound = AMBIENT_TRACKS.get(RANDOM.nextInt(AMBIENT_TRACKS.size())).get();
            if (sound != null) {
                // forUI plays the sound non-positionally, and the random pitch falls between 0.8
                // and 1.2.
                mc.getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F, 0.8F + RANDOM.nextFloat() * 0.4F));
            }
        }
    }
}
