// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: an entity type's id and size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public final class EntityType<T extends Entity> {
    public static final EntityType<Monster> ZOMBIE = register("zombie", 0.6F, 1.95F);
    public static final EntityType<Mob> PIG = register("pig", 0.9F, 0.9F);
    /**
     * All slimes are 0.52 across, whereas in Minecraft a slime's box scales with its size.
     */
    public static final EntityType<Mob> SLIME = register("slime", 0.52F, 0.52F);
    public static final EntityType<Player> PLAYER = register("player", 0.6F, 1.8F);
    public static final EntityType<Projectile> SNOWBALL = register("snowball", 0.25F, 0.25F);
    public static final EntityType<Projectile> ARROW = register("arrow", 0.5F, 0.5F);

    private final ResourceLocation id;
    final float width;
    final float height;

    private EntityType(ResourceLocation id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, float width, float height) {
        EntityType<T> type = new EntityType<>(new ResourceLocation(name), width, height);
        BuiltInRegistries.f_256780_.register(type.id, type);
        return type;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tag.contains(id); }
}
