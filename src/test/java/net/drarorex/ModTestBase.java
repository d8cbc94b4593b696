package net.drarorex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import net.drarorex.config.ModConfig;
import net.drarorex.entity.WatcherEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Boots the mod once through the stand-in loader as a client, as the game would, and gives each
 * test a fresh integrated server with one newly named player. What the stand-in prints is kept in
 * {@link #out()}.
 */
public abstract class ModTestBase {
    private static final AtomicInteger PLAYERS = new AtomicInteger();
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    protected static ModContainer mod;
    protected static Path gameDir;

    protected MinecraftServer server;
    protected ServerPlayer player;
    protected Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        if (mod != null) return;
        PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                console.write(b);
                synchronized (OUT) { OUT.write(b); }
            }
        }, true));
        gameDir = Files.createTempDirectory("drarorex-test");
        mod = ModLoader.load(Dist.CLIENT, gameDir);
    }

    @BeforeEach
    void join() {
        server = new MinecraftServer();
        player = server.joinPlayer("Steve" + PLAYERS.incrementAndGet(), 0.5, 64, 0.5);
        mc = Minecraft.getInstance();
        synchronized (OUT) { OUT.reset(); }
    }

    @AfterEach
    @SuppressWarnings("unchecked")
    void leave() {
        server.close();
        for (ModConfigSpec.ConfigValue<?> value : ModConfig.SPEC.getValues()) {
            ((ModConfigSpec.ConfigValue<Object>) value).set(value.getDefault());
        }
    }

    /** Everything printed since this test's player joined. */
    protected static String out() {
        synchronized (OUT) { return OUT.toString(); }
    }

    protected void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mc.tick();
        }
    }

    /** Ticks server and client until the condition holds, failing after ten seconds. */
    protected void tickUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; printed:\n" + out());
            ticks(1);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The Watcher the haunting loop spawned for this test's player on the first tick. */
    protected WatcherEntity watcher() {
        if (server.getGameTime() == 0) ticks(1);
        return server.overworld().getAllEntities().stream().filter(e -> e instanceof WatcherEntity && !e.isRemoved())
                .map(e -> (WatcherEntity) e).findFirst().orElseThrow();
    }
}
