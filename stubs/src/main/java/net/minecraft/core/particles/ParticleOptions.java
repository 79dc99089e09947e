// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: what to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
