// Stand-in for Epic Fight's EpicFightCapabilities: every living entity has a patch, the local player a LocalPlayerPatch.
package yesman.epicfight.world.capabilities;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class EpicFightCapabilities {
    private EpicFightCapabilities() { }

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        // A new patch on each call, unlike Epic Fight's attached one.
        Object patch = entity instanceof LocalPlayer ? new LocalPlayerPatch()
                : entity instanceof LivingEntity ? new LivingEntityPatch() : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
