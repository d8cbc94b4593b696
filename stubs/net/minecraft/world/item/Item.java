// Stand-in for Minecraft's Item (host API, not rebuilt).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public Component getName(ItemStack stack) { return Component.literal(name); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
