// Stand-in for Minecraft's net.minecraft.world.entity.Mob: a living entity with goals, a target, navigation and look control.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        // A dead or discarded target is dropped each tick here, whereas Minecraft's Mob leaves
        // that to its goals.
        if (target != null && !target.m_6084_()) {
            target = null;
        }
        f_21345_.tick();
        navigation.tick();
        if (navigation.m_26571_()) {
            deltaMovement = Vec3.ZERO;
        }
    }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
}
