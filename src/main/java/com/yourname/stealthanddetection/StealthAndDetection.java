/*
 * Mod entry point, built once by the loader. It attaches the particle type registry to the mod
 * event bus and defers network channel registration to common setup. It then registers four config
 * specs, each in its own TOML file named after the mod id: sound as a common config, and
 * footprints, indicators and focus as client configs.
 */
package com.yourname.stealthanddetection;

import com.yourname.stealthanddetection.config.FocusConfig;
import com.yourname.stealthanddetection.config.FootprintConfig;
import com.yourname.stealthanddetection.config.IndicatorConfig;
import com.yourname.stealthanddetection.config.SoundConfig;
import com.yourname.stealthanddetection.network.StealthChannel;
import com.yourname.stealthanddetection.registry.ModParticleTypes;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(StealthAndDetection.MOD_ID)
public final class StealthAndDetection {
    public static final String MOD_ID = "stealthanddetection";

    public StealthAndDetection() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The deferred particle register is attached to the mod bus in the constructor, so
        // FOOTPRINT exists before ClientModEvents looks it up to register its provider.
        ModParticleTypes.PARTICLE_TYPES.register(modBus);
        // enqueueWork runs StealthChannel.register on the main thread after the parallel setup
        // phase, not on a setup worker thread.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                event -> event.enqueueWork(StealthChannel::register));

        ModLoadingContext context = ModLoadingContext.get();
        // The sound settings are COMMON because the server-side propagation code reads them.
        context.registerConfig(ModConfig.Type.COMMON, SoundConfig.SPEC, MOD_ID + "-sound.toml");
        context.registerConfig(ModConfig.Type.CLIENT, FootprintConfig.SPEC, MOD_ID + "-footprints.toml");
        context.registerConfig(ModConfig.Type.CLIENT, IndicatorConfig.SPEC, MOD_ID + "-indicators.toml");
        context.registerConfig(ModConfig.Type.CLIENT, FocusConfig.SPEC, MOD_ID + "-focus.toml");
    }
}
