// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
    /**
     * Starts empty, unlike Minecraft's, which holds the vanilla particle types.
     */
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();

    private BuiltInRegistries() { }
}
