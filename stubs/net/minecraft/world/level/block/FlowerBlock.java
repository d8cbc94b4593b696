// Stand-in for Minecraft's FlowerBlock (host API, not rebuilt).
package net.minecraft.world.level.block;

public class FlowerBlock extends Block {
    public FlowerBlock(String id) {
        super(id, false);
    }
}
