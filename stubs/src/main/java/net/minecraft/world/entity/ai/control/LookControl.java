// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: keeps where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    /**
     * Only stored; the real control turns the head.
     */
    public void m_24946_(double x, double y, double z) { wanted = new Vec3(x, y, z); }
}
