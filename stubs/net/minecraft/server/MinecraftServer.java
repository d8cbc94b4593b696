// Stand-in for Minecraft's integrated server (host program, not rebuilt): an overworld plus a level for each
// data/<ns>/dimension/<name>.json on the classpath; tick() runs queued tasks, ticks entities, posts ServerTickEvent.Post
// and advances time.
package net.minecraft.server;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private long gameTime;
    private long dayTime;

    public MinecraftServer() {
        // This overworld has no floor layers, so every block that was not set reads as air, unlike
        // the game's generated terrain.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, List.of()));
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                // Data folders packed in jars are skipped, and only directories on the classpath
                // are read; the game reads dimensions from its datapacks.
                if (!"file".equals(root.getProtocol())) continue;
                try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                    for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("dimension") && f.toString().endsWith(".json")).toList()) {
                        loadDimension(file.getParent().getParent().getFileName().toString(), file);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the dimension files", e);
        }
    }

    /** Reads the dimension's type (for min_y) and, for a flat generator, its layers. */
    private void loadDimension(String namespace, Path file) throws Exception {
        String name = file.getFileName().toString().replace(".json", "");
        JsonObject dim = read(file);
        ResourceLocation type = ResourceLocation.parse(dim.get("type").getAsString());
        int minY = read(file.getParent().getParent().getParent().resolve(type.getNamespace()).resolve("dimension_type").resolve(type.getPath() + ".json")).get("min_y").getAsInt();
        List<BlockState> layers = new ArrayList<>();
        JsonObject generator = dim.getAsJsonObject("generator");
        if ("minecraft:flat".equals(generator.get("type").getAsString())) {
            for (JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) {
                    layers.add(Blocks.byId(layer.getAsJsonObject().get("block").getAsString()).defaultBlockState());
                }
            }
        }
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(namespace, name));
        levels.put(key, new ServerLevel(this, key, minY, layers));
        System.out.println("[server] loaded dimension " + key.location() + " (min_y " + minY + ", " + layers.size() + " floor layers)");
    }

    private static JsonObject read(Path file) throws Exception {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** Queues a task for the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Stand-in: a player joins the overworld; on a client it becomes the client's player. */
    public ServerPlayer joinPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.moveTo(x, y, z, 0, 0);
        overworld().addPlayer(player);
        System.out.println("[server] " + name + " joined at " + player.blockPosition());
        if (Minecraft.getInstance() != null) Minecraft.getInstance().joinWorld(player);
        return player;
    }

    /** A failing task is logged and skipped, as the game's task loop does. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            try {
                task.run();
            } catch (Throwable t) {
                System.err.println("[server] Error executing task: " + t);
                t.printStackTrace();
            }
        }
        for (ServerLevel level : levels.values()) level.tick();
        // Only the Post tick event is posted here; NeoForge also posts ServerTickEvent.Pre before
        // the tick's work.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        gameTime++;
        // Day time advances every tick here, with no daylight-cycle game rule.
        dayTime++;
    }

    /** Stand-in: stopping posts ServerStoppingEvent, then unloads every entity of every level. */
    public void close() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        // Nothing is saved, and every entity, player or not, is removed as UNLOADED_WITH_PLAYER.
        for (ServerLevel level : levels.values()) {
            for (Entity entity : level.getAllEntities()) entity.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        }
        if (Minecraft.getInstance() != null) Minecraft.getInstance().leaveWorld();
    }
}
