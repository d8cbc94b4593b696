// Stand-in for Minecraft's EntityRenderers (renderer, not rebuilt): providers by entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static int count() { return PROVIDERS.size(); }

    /** Builds the renderer for a type; a modded entity with none crashes the client, as in the game. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> create(T entity) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(entity.getType());
        if (provider == null) throw new IllegalStateException("No entity renderer registered for " + entity.getType());
        return provider.create(new EntityRendererProvider.Context());
    }
}
