package net.drarorex.powers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.drarorex.ai.AIDirector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Registered on the game event bus, so block breaks in any level reach onBlockBreak.
 */
@EventBusSubscriber(modid = "drarorex")
public class FlowerNetworkTracker {

    // 被标记的花朵：GlobalPos（维度 + 坐标）→ 主人 UUID
    private static final Map<GlobalPos, UUID> MARKED = new ConcurrentHashMap<>();

    public static void mark(Level level, BlockPos pos, UUID ownerId) {
        // Marking an already marked position replaces its owner. The key holds the level's
        // dimension with the coordinates, so a break elsewhere at the same spot doesn't count.
        MARKED.put(GlobalPos.of(level.dimension(), pos), ownerId);
    }

    public static void unmark(Level level, BlockPos pos) {
        MARKED.remove(GlobalPos.of(level.dimension(), pos));
    }

    /**
     * 任何方块被破坏时检测是否是标记的花朵。
     * 如果是，让主人的冷却减少 50。
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockPos pos = event.getPos();
        // Removing rather than reading means each marked flower reduces the cooldown once; later
        // breaks at that position find nothing.
        UUID owner = event.getLevel() instanceof Level level ? MARKED.remove(GlobalPos.of(level.dimension(), pos)) : null;
        if (owner == null) return;

        // 花朵被毁时播放音效
        if (event.getLevel() instanceof ServerLevel sl) {
            // A null player lets everyone nearby hear it, the breaker included.
            sl.playSound(null, pos,
                    SoundEvents.AMETHYST_BLOCK_BREAK,
                    SoundSource.HOSTILE, 0.6F, 1.6F);
        }

        // 减少该玩家的冷却 50
        AIDirector.reduceCooldown(owner, 50);
    }
}
