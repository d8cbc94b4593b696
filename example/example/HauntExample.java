// The start: does the host's part. Loads the mod through the stand-in as a client with an integrated server, opens
// the title screen, makes a small world (grass on stone, a few flowers) with one player, runs it at 20 ticks a second
// for the seconds asked, and saves a HUD frame every 5 seconds. Settings come from <gameDir>/config/drarorex-common.toml.
package example;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class HauntExample {
    public static void main(String[] args) throws Exception {
        int seconds = args.length > 0 ? Integer.parseInt(args[0]) : 30;
        Path gameDir = Path.of(args.length > 1 ? args[1] : "run");
        ModLoader.load(Dist.CLIENT, gameDir);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new TitleScreen());

        MinecraftServer server = new MinecraftServer();
        ServerLevel world = server.overworld();
        for (int x = -64; x <= 64; x++) {
            for (int z = -64; z <= 64; z++) {
                world.setBlock(new BlockPos(x, 62, z), Blocks.STONE.defaultBlockState(), 3);
                world.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                if ((x * 7 + z * 13) % 23 == 0) world.setBlock(new BlockPos(x, 64, z), (x + z) % 2 == 0 ? Blocks.POPPY.defaultBlockState() : Blocks.DANDELION.defaultBlockState(), 3);
            }
        }
        server.joinPlayer("Steve", 0.5, 64, 0.5);

        long start = System.nanoTime();
        for (int tick = 1; tick <= seconds * 20; tick++) {
            server.tick();
            mc.tick();
            if (tick % 100 == 0) mc.saveFrame(gameDir.resolve(String.format("hud-%03ds.png", tick / 20)));
            long wait = start + tick * 50_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        server.close();
        System.exit(0);
    }
}
