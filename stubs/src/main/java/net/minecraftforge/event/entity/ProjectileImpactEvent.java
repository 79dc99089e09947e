// Stand-in for Forge's net.minecraftforge.event.entity.ProjectileImpactEvent: a projectile hit something.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Event;

public class ProjectileImpactEvent extends Event {
    private final Projectile projectile;
    private final HitResult hit;

    public ProjectileImpactEvent(Projectile projectile, HitResult hit) {
        this.projectile = projectile;
        this.hit = hit;
    }

    public Projectile getProjectile() { return projectile; }
    public HitResult getRayTraceResult() { return hit; }
    /**
     * Always DEFAULT here, while Forge returns the result a listener set.
     */
    public ImpactResult getImpactResult() { return ImpactResult.DEFAULT; }

    public enum ImpactResult { DEFAULT, SKIP_ENTITY }
}
