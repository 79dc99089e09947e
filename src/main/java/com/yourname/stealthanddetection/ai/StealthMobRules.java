package com.yourname.stealthanddetection.ai;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;

/** Which mobs hear, see and investigate, and which only react when hurt. */
public final class StealthMobRules {
    /**
     * Entity type tags. A type in reaction_only only reacts when hurt.
     */
    public static final TagKey<EntityType<?>> REACTION_ONLY =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("stealthanddetection", "reaction_only"));
    public static final TagKey<EntityType<?>> FULL_AWARENESS =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("stealthanddetection", "full_awareness"));

    private StealthMobRules() {
    }

    /** A type in full_awareness always counts; otherwise an enemy counts unless its type is reaction_only. */
    public static boolean isHostile(Mob mob) {
        EntityType<?> type = mob.m_6095_();
        // && binds tighter than ||, so full_awareness wins. A type in both tags is hostile.
        return type.m_204039_(FULL_AWARENESS) || mob instanceof Enemy && !type.m_204039_(REACTION_ONLY);
    }
}
