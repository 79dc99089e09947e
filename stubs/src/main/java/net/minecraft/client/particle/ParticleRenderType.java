// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType: how a particle sheet is drawn.
package net.minecraft.client.particle;

public record ParticleRenderType(String name) {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("particle_sheet_translucent");
}
