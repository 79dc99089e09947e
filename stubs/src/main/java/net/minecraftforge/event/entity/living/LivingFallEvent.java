// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingFallEvent: a living entity landed after a fall.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
    private final float distance;

    /**
     * damageMultiplier is dropped, unlike Forge's event, which keeps it.
     */
    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
    }

    public float getDistance() { return distance; }
}
