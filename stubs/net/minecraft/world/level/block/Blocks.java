// Stand-in for Minecraft's Blocks (host API, not rebuilt): the blocks the mod, the example and the dimension files name.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public final class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    public static final Block AIR = register(new Block("minecraft:air", false));
    public static final Block STONE = register(new Block("minecraft:stone", true));
    public static final Block GRASS_BLOCK = register(new Block("minecraft:grass_block", true));
    public static final Block DIRT = register(new Block("minecraft:dirt", true));
    public static final Block BEDROCK = register(new Block("minecraft:bedrock", true));
    public static final Block BLACK_CONCRETE = register(new Block("minecraft:black_concrete", true));
    public static final Block BLACKSTONE = register(new Block("minecraft:blackstone", true));
    public static final Block SCULK = register(new Block("minecraft:sculk", true));
    public static final Block POPPY = register(new FlowerBlock("minecraft:poppy"));
    public static final Block DANDELION = register(new FlowerBlock("minecraft:dandelion"));
    public static final Block WITHER_ROSE = register(new FlowerBlock("minecraft:wither_rose"));

    private static Block register(Block block) {
        BY_ID.put(block.getId(), block);
        return block;
    }

    /** Stand-in lookup for block ids read from data files; unknown ids are refused. */
    public static Block byId(String id) {
        Block block = BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        return block;
    }
}
