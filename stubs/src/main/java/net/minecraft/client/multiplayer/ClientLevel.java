// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's view of the integrated server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server);
    }

    public Iterable<Entity> m_104735_() { return data.entities; }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        // Skips the particle setting and the 32-block distance check that Minecraft applies before
        // it spawns a particle.
        Minecraft.m_91087_().particleEngine.add(particle, this, x, y, z, xd, yd, zd);
    }
}
