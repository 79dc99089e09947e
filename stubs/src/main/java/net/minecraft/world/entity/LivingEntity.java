// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, armour, sight and the living tick.
package net.minecraft.world.entity;

import java.util.Arrays;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public float f_20883_;
    public final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private float health = getMaxHealth();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    /** Moving turns the body toward the motion; yaw 0 faces +Z. */
    @Override
    public void move(double dx, double dy, double dz) {
        super.move(dx, dy, dz);
        if (dx * dx + dz * dz > 1.0E-7) {
            f_20883_ = (float) Math.toDegrees(Math.atan2(-dx, dz));
        }
    }

    /** Posts LivingHurtEvent and takes the amount it leaves; at zero health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        // Always returns true; no invulnerability time, armour or death event applies, unlike
        // Minecraft's hurt.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        health -= event.getAmount();
        return true;
    }

    /**
     * Fixed at 20 here, where Minecraft reads the max-health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public float m_21223_() { return health; }
    public Iterable<ItemStack> m_6168_() { return Arrays.asList(armor); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public boolean m_142582_(Entity other) {
        return other.m_9236_() == level && m_146892_().m_82557_(other.m_146892_()) < 128 * 128
                && level.m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }
}
