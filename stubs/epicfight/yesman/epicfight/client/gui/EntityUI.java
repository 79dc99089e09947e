// Stand-in for Epic Fight's EntityUI: the overlays Epic Fight draws over entities.
package yesman.epicfight.client.gui;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class EntityUI {
    public static final HealthBar HEALTH_BAR = new HealthBar();
    public static final TargetIndicator TARGET_INDICATOR = new TargetIndicator();

    public abstract boolean shouldDraw(LivingEntity entity, LivingEntityPatch patch, LocalPlayerPatch player, float partialTick);
}
