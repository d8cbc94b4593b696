/*
 * Plays the horror intro sound once per client run, the first time a title screen finishes
 * initializing. The static flag stops it from playing again when the title screen is reopened or
 * initialized again, for example after a window resize.
 */
package net.drarorex.client;

import net.drarorex.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class MainMenuMusicHandler {

    private static boolean introPlayed = false;

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof TitleScreen && !introPlayed) {
            introPlayed = true;
            Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(ModSounds.HORROR_INTRO.get(), 1.0F)
            );
        }
    }
}
