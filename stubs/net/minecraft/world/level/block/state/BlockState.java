// Stand-in for Minecraft's BlockState (host API, not rebuilt): one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return block.isSolid(); }
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return block.isSolid(); }
    /** No stand-in block holds contents. */
    public boolean hasBlockEntity() { return false; }

    @Override public String toString() { return block.getId(); }
}
