/*
 * Mod entry point: the loader constructs it with the mod event bus, and it wires everything else
 * onto that bus. It attaches the entity and sound registers and the common config, adds a config
 * screen on clients only, and listens for attribute creation so the Watcher type gets its
 * attribute set.
 */
package net.drarorex;

import net.drarorex.entity.WatcherEntity;
import net.drarorex.registry.ModEntities;
import net.drarorex.registry.ModSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(DraroRexMod.MODID)
public class DraroRexMod {
    public static final String MODID = "drarorex";
    public static final Logger LOGGER = LoggerFactory.getLogger("DraroRex");

    public DraroRexMod(IEventBus modEventBus, ModContainer modContainer) {
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        // The AI, voice, radius and cooldown values read by the director live in this COMMON spec.
        modContainer.registerConfig(ModConfig.Type.COMMON, net.drarorex.config.ModConfig.SPEC);
        // The dist check keeps even the reference to ClientOnly off the server path.
        if (FMLEnvironment.dist.isClient()) {
            ClientOnly.registerConfigScreen(modContainer);
        }

        // EntityAttributeCreationEvent fires on the mod bus, which is why the listener goes on
        // modEventBus.
        modEventBus.addListener(this::onAttributeCreate);

        LOGGER.info("[DraroRex] Loaded. It is already aware of you.");
    }

    private void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Without this entry the Watcher type would have no attribute map to build living entities
        // from.
        event.put(ModEntities.WATCHER.get(), WatcherEntity.createAttributes().build());
    }

    /** Holds the client-only screen classes, so a dedicated server never loads them. */
    private static class ClientOnly {
        static void registerConfigScreen(ModContainer modContainer) {
            modContainer.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (container, parent) -> new ConfigurationScreen(container, parent)
            );
        }
    }
}
