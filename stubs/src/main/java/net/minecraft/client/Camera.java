// Stand-in for Minecraft's net.minecraft.client.Camera: the view point, at the eyes of the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Entity entity;

    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        position = entity.m_20318_(partialTick).m_82520_(0, entity.m_20192_(), 0);
    }

    public Vec3 m_90583_() { return position; }
    public Entity m_90592_() { return entity; }
}
