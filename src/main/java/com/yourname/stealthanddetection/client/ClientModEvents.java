/*
 * Client-only mod-bus hooks that Forge calls during loading. One binds the footprint particle type
 * to its sprite-based provider; the other registers the focus key so it shows in the controls
 * screen and gets key state.
 */
package com.yourname.stealthanddetection.client;

import com.yourname.stealthanddetection.client.particle.FootprintParticle;
import com.yourname.stealthanddetection.registry.ModParticleTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client registrations on the mod bus: the footprint particle's provider and the focus key. */
@Mod.EventBusSubscriber(modid = "stealthanddetection", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // FOOTPRINT.get() resolves here because the deferred register was attached to the mod bus
        // in the mod constructor.
        event.registerSpriteSet(ModParticleTypes.FOOTPRINT.get(), FootprintParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(FocusKeyMapping.FOCUS);
    }
}
