// Stand-in for FML's mod loading (host program, not rebuilt): reads the mod id from META-INF/neoforge.mods.toml, scans
// the mod's classes folder for the @Mod and @EventBusSubscriber classes, registers each @SubscribeEvent method on the
// mod bus (IModBusEvent) or the game bus, constructs the mod, fills its registers, loads its configs and posts the
// mod-bus setup events.
package net.neoforged.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer loaded;

    /** Loads the mod once per process; on a client the Minecraft window is made first. */
    public static synchronized ModContainer load(Dist dist, Path gameDir) throws Exception {
        if (loaded != null) return loaded;
        URL manifest = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (manifest == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        Path root = Path.of(manifest.toURI()).getParent().getParent();
        Config toml = new TomlParser().parse(Files.readString(Path.of(manifest.toURI())));
        List<Config> mods = toml.get("mods");
        String modId = mods.get(0).get("modId");
        FMLEnvironment.dist = dist;
        if (dist.isClient()) new Minecraft(480, 270);

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId);
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // A subscriber with the default empty modid is skipped here, unlike FML, which
                // gives it to the mod when its file holds only one.
                if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(dist)) subscribers.add(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        for (Class<?> c : subscribers) subscribe(c, modBus);

        // Only an (IEventBus, ModContainer) constructor is accepted here, unlike FML, which also
        // takes other mixes of those arguments, or none.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Only these events are posted, unlike FML, which also posts common and client setup
        // events that never fire here.
        modBus.post(new RegisterEvent());
        container.getConfigs().forEach((type, spec) -> spec.load(gameDir.resolve("config").resolve(modId + "-" + type.extension() + ".toml")));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            modBus.post(new RegisterGuiLayersEvent(Minecraft.GUI_LAYERS));
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        System.out.println("[fml] loaded " + modId + " (" + modClass.getSimpleName() + ", " + subscribers.size() + " subscribers, " + EntityRenderers.count() + " entity renderers)");
        loaded = container;
        return container;
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c, IEventBus modBus) {
        for (Method m : c.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            m.setAccessible(true);
            bus.addListener(s.priority(), s.receiveCanceled(), type, event -> {
                try {
                    m.invoke(null, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
