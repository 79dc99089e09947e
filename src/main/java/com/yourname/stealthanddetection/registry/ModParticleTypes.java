/*
 * Declares a deferred register for particle types in the stealthanddetection namespace, holding
 * one footprint particle; the entry only exists once the register is attached to the mod event
 * bus.
 */
package com.yourname.stealthanddetection.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "stealthanddetection");

    /**
     * The RegistryObject resolves only after registration has run, so it cannot be read during
     * class loading.
     */
    public static final RegistryObject<SimpleParticleType> FOOTPRINT =
            PARTICLE_TYPES.register("footprint", () -> new SimpleParticleType(true));

    private ModParticleTypes() {
    }
}
