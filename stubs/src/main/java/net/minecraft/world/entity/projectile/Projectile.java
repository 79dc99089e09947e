// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: a thrown thing that flies until it hits a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Projectile extends Entity {
    private Entity owner;
    private Vec3 velocity = Vec3.ZERO;

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }
    public void shoot(Vec3 velocity) { this.velocity = velocity; }

    /** Flies one tick under gravity; a block in the way posts ProjectileImpactEvent and ends the flight. */
    @Override
    public void tick() {
        super.tick();
        Vec3 from = m_20182_();
        // Only blocks stop the flight; entities along the path are passed through, unlike
        // Minecraft's projectiles.
        BlockHitResult hit = level.m_45547_(new ClipContext(from, from.m_82549_(velocity), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit));
            discard();
            return;
        }
        setPos(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
        // Every type gets 0.99 drag and 0.03 gravity, whereas Minecraft's arrows fall by 0.05 a
        // tick.
        velocity = velocity.m_82490_(0.99).m_82520_(0, -0.03, 0);
    }
}
