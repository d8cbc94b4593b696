/*
 * Checks the loaded mod against what it ships and what it does from the title screen on, using the
 * client, server and captured output that ModTestBase prepares per test. One broad test walks the
 * entity, sounds, textures, shader effects, the written config file, the config screen and the
 * clientbound payload ids. The other tests check that the intro plays once, that the Watcher's
 * skin is all black, and that ambient sound starts within 1000 ticks. Printed "[warn]" and
 * "[sound]" lines are how the tests see effects.
 */
package net.drarorex;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.junit.jupiter.api.Test;

import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.drarorex.network.TriggerEffectPayload;
import net.drarorex.registry.ModEntities;
import net.drarorex.registry.ModSounds;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mod as the client loads it: its entity, sounds, assets, config and payloads, and what it does from the title screen on. */
class ModLoadTest extends ModTestBase {

    /**
     * The pixels come back as width times height ARGB ints, row by row, so two frames can be
     * compared with Arrays.equals.
     */
    private static int[] pixels(BufferedImage frame) {
        return frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth());
    }

    @Test
    void modLoadsEverythingItShips() throws Exception {
        assertEquals(ResourceLocation.parse("drarorex:watcher"), ModEntities.WATCHER.getId());
        // watcher() ticks once on a fresh server, so the Watcher spawned by the haunting loop
        // exists here.
        WatcherEntity watcher = watcher();
        assertSame(ModEntities.WATCHER.get(), watcher.getType());
        assertNotNull(watcher.getAttribute(Attributes.SCALE));

        int sounds = 0;
        // Every public ModSounds field holding a DeferredHolder has its sound location checked and
        // counted. The 13 pins the number of registered sounds, so adding or removing one means
        // changing it.
        for (Field field : ModSounds.class.getFields()) {
            if (field.get(null) instanceof DeferredHolder<?, ?> holder) {
                SoundManager.checkDefined(((SoundEvent) holder.get()).getLocation());
                sounds++;
            }
        }
        assertEquals(13, sounds);
        for (String texture : List.of("textures/gui/static.png", "textures/environment/red_static.png", "textures/entity/watcher.png")) {
            assertNotNull(GuiGraphics.texture(ResourceLocation.fromNamespaceAndPath("drarorex", texture)), texture);
        }
        // Each pair maps a power id to the post shader it must load; the one tick lets the client
        // handle the payload before the shader name is read.
        for (String[] effect : new String[][] {{"concussion", "motion_blur"}, {"distortion", "chromatic_aberration"}}) {
            PacketDistributor.sendToPlayer(player, new TriggerEffectPayload(effect[0], "", "", new byte[0]));
            ticks(1);
            assertEquals("drarorex:shaders/post/" + effect[1] + ".json", mc.gameRenderer.currentEffect().getName());
        }
        // The 100 ticks let the effects play on, so any warning they print shows up in the output.
        ticks(100);
        assertFalse(out().contains("[warn]"), out());

        // Every spec value must appear in the written file with its default, looked up by its path
        // and reported by its dotted form.
        Config written = new TomlParser().parse(Files.readString(gameDir.resolve("config/drarorex-common.toml")));
        for (ModConfigSpec.ConfigValue<?> value : ModConfig.SPEC.getValues()) {
            assertEquals(value.getDefault(), written.get(value.getPath()), String.join(".", value.getPath()));
        }

        // The null is the parent screen; the registered factory must yield NeoForge's
        // ConfigurationScreen.
        Screen screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        mc.setScreen(screen);
        // Setting LOW_SPEC_MODE must change the rendered pixels, showing that the screen displays
        // live values; leave() restores the default afterwards.
        int[] defaults = pixels(mc.renderFrame());
        ModConfig.LOW_SPEC_MODE.set(true);
        assertFalse(Arrays.equals(defaults, pixels(mc.renderFrame())), "the screen shows the values");
        mc.setScreen(null);

        // The clientbound ids must be exactly these five, so any new payload must be added here.
        assertEquals(Stream.of("whistle_occurrence", "hotbar_gaslight", "trigger_effect", "cutscene", "fake_death_screen")
                .map(id -> ResourceLocation.fromNamespaceAndPath("drarorex", id)).collect(Collectors.toSet()), PayloadRegistrar.CLIENTBOUND.keySet());
    }

    @Test
    void onlyTheFirstTitleScreenPlaysTheIntro() {
        mc.setScreen(new TitleScreen());
        mc.setScreen(new TitleScreen());
        mc.setScreen(null);
        // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one is the
        // exact count of intro sound lines, even when the output ends with one.
        assertEquals(1, out().split("\\[sound\\] drarorex:horror_intro ", -1).length - 1, out());
        assertFalse(out().contains("[warn]"), out());
    }

    @Test
    void watcherRendersWithItsBlackSkin() {
        WatcherEntity watcher = watcher();
        mc.renderFrame();
        assertFalse(out().contains("[warn]"), out());
        BufferedImage skin = GuiGraphics.texture(EntityRenderers.create(watcher).getTextureLocation(watcher));
        // 0xFF000000 is opaque black, and every texel must match it.
        assertTrue(Arrays.stream(pixels(skin)).allMatch(c -> c == 0xFF000000));
    }

    @Test
    void ambientSoundPlaysInAWorld() {
        // 1000 ticks is 50 seconds at 20 per second; any of ambient_1 to ambient_4, or arg,
        // counts.
        ticks(1000);
        assertTrue(Pattern.compile("\\[sound\\] drarorex:(ambient_[1-4]|arg) ").matcher(out()).find(), out());
    }
}
