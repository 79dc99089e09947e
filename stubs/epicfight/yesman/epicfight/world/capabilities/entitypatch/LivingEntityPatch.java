// Stand-in for Epic Fight's LivingEntityPatch: Epic Fight's data attached to a living entity.
package yesman.epicfight.world.capabilities.entitypatch;

public class LivingEntityPatch {
}
