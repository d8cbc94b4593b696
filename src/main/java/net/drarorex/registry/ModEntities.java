/*
 * Registers the mod's one entity type, the Watcher, in a deferred register under the mod id. Other
 * code reaches the built type through WATCHER.get().
 */
package net.drarorex.registry;

import net.drarorex.DraroRexMod;
import net.drarorex.entity.WatcherEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * Entries are built from their suppliers only when the entity-type registry fills, so reading
     * WATCHER.get() before then fails.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, DraroRexMod.MODID);

    /** A monster of humanoid size; its attributes come from DraroRexMod.onAttributeCreate. */
    public static final DeferredHolder<EntityType<?>, EntityType<WatcherEntity>> WATCHER = ENTITY_TYPES.register("watcher",
            () -> EntityType.Builder.of(WatcherEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("watcher"));
}
