// Stand-in for Minecraft's client (host program, not rebuilt), integrated in the server's process: tick() runs the
// payload work queued for it, posts MovementInputUpdateEvent and ClientTickEvent.Post; a frame draws the screen or the
// GUI layers (then posting RenderGuiEvent.Post once) into a BufferedImage that can be saved as a PNG.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    /** The HUD's layers in drawing order: the vanilla chat and action bar, then those the mods register. */
    public static final Map<ResourceLocation, LayeredDraw.Layer> GUI_LAYERS = new LinkedHashMap<>();
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final Window window;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private final List<String> chat = new ArrayList<>();
    private String actionBar;
    private int actionBarTicks;

    static {
        GUI_LAYERS.put(ResourceLocation.parse("chat"), (g, delta) -> {
            List<String> lines = instance.chat.subList(Math.max(0, instance.chat.size() - 6), instance.chat.size());
            for (int i = 0; i < lines.size(); i++) {
                g.fill(2, g.guiHeight() - 40 - (lines.size() - i) * 10, 2 + 250, g.guiHeight() - 40 - (lines.size() - i - 1) * 10, 0x80000000);
                g.drawString(instance.font, lines.get(i), 4, g.guiHeight() - 39 - (lines.size() - i) * 10, 0xFFFFFFFF, true);
            }
        });
        GUI_LAYERS.put(ResourceLocation.parse("overlay_message"), (g, delta) -> {
            if (instance.actionBar != null) g.drawCenteredString(instance.font, Component.literal(instance.actionBar), g.guiWidth() / 2, g.guiHeight() - 30, 0xFFFFFFFF);
        });
    }

    public Minecraft(int guiWidth, int guiHeight) {
        this.window = new Window(guiWidth, guiHeight);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen screen) {
        // Unlike the game, which calls removed() on the screen being replaced and opens the title
        // screen when null is set outside a world, this stub only stores the value.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            System.out.println("[screen] " + screen.getTitle().getString());
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    // --- stand-in: the integrated connection ---

    public boolean isPlayedBy(ServerPlayer serverPlayer) {
        return player != null && player.getUUID().equals(serverPlayer.getUUID());
    }

    public void joinWorld(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer);
        player = new LocalPlayer(level, serverPlayer);
        setScreen(null);
    }

    public void leaveWorld() {
        player = null;
        level = null;
        work.clear();
    }

    /** Runs the task on the next client tick; the future fails with whatever the task throws. */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            try {
                task.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        return done;
    }

    public void disconnect(Component reason) {
        System.out.println("[disconnect] " + reason.getString());
        leaveWorld();
    }

    public void addChatLine(String line) { chat.add(line); }
    public List<String> getChatLines() { return chat; }

    public void setActionBar(String text) {
        actionBar = text;
        actionBarTicks = 60;
    }

    public void tick() {
        for (Runnable task; (task = work.poll()) != null; ) task.run();
        if (player != null) {
            player.syncFromServer();
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, player.input));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (player != null) player.syncToServer();
        if (actionBarTicks > 0 && --actionBarTicks == 0) actionBar = null;
    }

    /** In a world: each modded entity's renderer and texture are looked up, then the HUD layers are drawn. */
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, image.getWidth(), image.getHeight(), level != null ? 0xFF79A6FF : 0xFF101010);
        if (level != null) {
            for (Entity entity : level.entitiesForRendering()) {
                // Only modded entities' textures are loaded here, and nothing of the entity itself
                // is drawn, unlike the game, which renders every entity in view.
                if (!entity.getType().toString().startsWith("minecraft:")) GuiGraphics.texture(EntityRenderers.create(entity).getTextureLocation(entity));
            }
            GUI_LAYERS.forEach((name, layer) -> layer.render(graphics, DeltaTracker.ONE));
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, DeltaTracker.ONE));
        }
        if (screen != null) screen.render(graphics, 0, 0, 1.0F);
        return image;
    }

    public void saveFrame(Path file) throws IOException {
        ImageIO.write(renderFrame(), "png", file.toFile());
        System.out.println("[frame] saved " + file);
    }
}
