// Stand-in for Minecraft's Items (host API, not rebuilt): the items the mod and the example name.
package net.minecraft.world.item;

public final class Items {
    public static final Item WITHER_ROSE = new Item("Wither Rose");
    public static final Item PAPER = new Item("Paper");
    public static final Item DIAMOND_SWORD = new Item("Diamond Sword");
}
