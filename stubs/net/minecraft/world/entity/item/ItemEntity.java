// Stand-in for Minecraft's ItemEntity (host API, not rebuilt): a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        // No initial motion is set, unlike the game, which gives a dropped stack a small random
        // velocity.
        setPos(x, y, z);
    }

    public ItemStack getItem() { return item; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { }

    @Override public String toString() { return "item " + item; }
}
