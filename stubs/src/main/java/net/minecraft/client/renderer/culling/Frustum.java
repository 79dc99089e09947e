// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum: what lies within the view distance of the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
    private static final double FAR = 256.0;
    private final Vec3 camera;

    public Frustum(Vec3 camera) {
        this.camera = camera;
    }

    /**
     * Tests only the distance, up to 256 blocks in any direction, unlike Minecraft's test against
     * the view planes.
     */
    public boolean m_113029_(AABB box) {
        double dx = Math.max(box.minX - camera.f_82479_, Math.max(0, camera.f_82479_ - box.maxX));
        double dy = Math.max(box.minY - camera.f_82480_, Math.max(0, camera.f_82480_ - box.maxY));
        double dz = Math.max(box.minZ - camera.f_82481_, Math.max(0, camera.f_82481_ - box.maxZ));
        return dx * dx + dy * dy + dz * dz <= FAR * FAR;
    }
}
