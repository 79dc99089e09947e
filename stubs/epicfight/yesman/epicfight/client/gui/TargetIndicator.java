// Stand-in for Epic Fight's TargetIndicator: drawn over the entity under the crosshair.
package yesman.epicfight.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class TargetIndicator extends EntityUI {
    @Override
    public boolean shouldDraw(LivingEntity entity, LivingEntityPatch patch, LocalPlayerPatch player, float partialTick) {
        return Minecraft.m_91087_().f_91076_ == entity;
    }
}
