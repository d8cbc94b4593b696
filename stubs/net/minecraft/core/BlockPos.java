// Stand-in for Minecraft's BlockPos (host API, not rebuilt): only the members the mod calls.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos immutable() { return new BlockPos(x, y, z); }

    /** Packs x and z in 26 bits and y in 12, as the game does. */
    public long asLong() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /** Every position in the box, inclusive; one mutable position is reused, as in the game. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int minX = Math.min(a.x, b.x), minY = Math.min(a.y, b.y), minZ = Math.min(a.z, b.z);
        int dx = Math.abs(a.x - b.x) + 1, dy = Math.abs(a.y - b.y) + 1, dz = Math.abs(a.z - b.z) + 1;
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos(0, 0, 0);
            int n = 0;
            public boolean hasNext() { return n < dx * dy * dz; }
            public BlockPos next() {
                // Steps z fastest and x slowest, unlike the game, which steps x first: 0 0 0 to 1
                // 0 1 gives 0 0 0, 0 0 1, 1 0 0, 1 0 1.
                cursor.x = minX + n / (dy * dz);
                cursor.y = minY + (n / dz) % dy;
                cursor.z = minZ + n % dz;
                n++;
                return cursor;
            }
        };
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    /**
     * Hashes the packed long, unlike the game's hash of x, y and z.
     */
    @Override public int hashCode() { return Long.hashCode(asLong()); }
    @Override public String toString() { return x + " " + y + " " + z; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            x += dx;
            y += dy;
            z += dz;
            return this;
        }
    }
}
