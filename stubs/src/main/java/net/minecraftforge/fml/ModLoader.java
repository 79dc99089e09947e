// Stand-in for Forge's mod loading (net.minecraftforge.fml.ModLoader): finds the @Mod classes and subscribers on the classpath, constructs, registers and sets them up as a client does.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() { }

    /** Loads every mod on the classpath once: construction, subscribers, registries, common setup, then the client's registrations. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> annotated = scan();
        for (Class<?> type : annotated) {
            if (type.isAnnotationPresent(Mod.class)) {
                try {
                    type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct mod " + type.getName(), e);
                }
            }
        }
        // Each subscriber is registered whatever sides its value lists, and its modid is ignored;
        // Forge registers a subscriber only on the sides it names.
        for (Class<?> type : annotated) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // RegisterEvent is posted once for all registries here, while Forge posts it once per
        // registry.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().particleEngine));
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
    }

    /** The classes in the classpath's directories whose annotations name @Mod or @Mod.EventBusSubscriber. */
    private static List<Class<?>> scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                // Only directory entries are scanned, so annotated classes inside jars are never
                // found.
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                        if (bytes.contains("Lnet/minecraftforge/fml/common/Mod;")
                                || bytes.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                            found.add(Class.forName(name.substring(0, name.length() - ".class".length()), true, loader));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
