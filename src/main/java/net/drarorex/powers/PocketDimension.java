package net.drarorex.powers;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class PocketDimension {
    /**
     * Levels in the drarorex:pocket dimension are looked up by this key.
     */
    public static final ResourceKey<Level> POCKET_KEY = ResourceKey.create(
            Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("drarorex", "pocket")
    );
}
