// Stand-in for Epic Fight's HealthBar: drawn over a living entity below its full health.
package yesman.epicfight.client.gui;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class HealthBar extends EntityUI {
    @Override
    public boolean shouldDraw(LivingEntity entity, LivingEntityPatch patch, LocalPlayerPatch player, float partialTick) {
        return entity.m_6084_() && entity.m_21223_() < entity.getMaxHealth();
    }
}
