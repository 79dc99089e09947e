// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, motion and state of a thing in the world.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = new UUID(0L, id);
    private final EntityType<?> type;
    private final RandomSource random = RandomSource.create(id);
    protected final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    protected Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean sprinting;
    private boolean crouching;
    private boolean removed;
    private String customName;
    private boolean customNameVisible;
    private float fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** One tick of this entity; the previous position is kept for render interpolation. */
    public void tick() {
        oldPosition = position;
    }

    /** Moves by the given motion, landing on a block with a collision shape; a landing after a fall posts LivingFallEvent. */
    public void move(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
        Vec3 target = position.m_82520_(dx, dy, dz);
        BlockPos below = BlockPos.m_274561_(target.f_82479_, target.f_82480_ - 1.0E-3, target.f_82481_);
        // Only the block below is checked, so walls and ceilings never stop the motion, unlike
        // Minecraft's collision.
        onGround = dy <= 0 && !level.m_8055_(below).m_60812_(level, below).m_83281_();
        position = onGround ? new Vec3(target.f_82479_, below.m_123342_() + 1, target.f_82481_) : target;
        if (!onGround && dy < 0) {
            fallDistance -= dy;
        } else if (onGround && fallDistance > 0) {
            if (this instanceof LivingEntity living) {
                MinecraftForge.EVENT_BUS.post(new LivingFallEvent(living, fallDistance, 1.0F));
            }
            fallDistance = 0;
        }
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        // Unlike Minecraft's setPos, this also resets the previous position, so a jump is not
        // interpolated.
        oldPosition = position;
    }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public void setShiftKeyDown(boolean crouching) { this.crouching = crouching; }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    /**
     * This only flags the entity, which stays in the level's entity list, unlike Minecraft's
     * discard.
     */
    public void discard() { removed = true; }

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20161_() { return crouching; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_6047_() { return crouching; }
    public Vec3 m_20184_() { return deltaMovement; }
    public BlockPos m_20097_() { return BlockPos.m_274561_(position.f_82479_, position.f_82480_ - 0.2, position.f_82481_); }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public boolean m_20071_() { return !level.m_8055_(BlockPos.m_274446_(position)).m_60819_().m_76178_(); }
    public boolean m_6069_() { return sprinting && m_20071_(); }
    /** Nothing rides in this host. */
    public boolean m_20159_() { return false; }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    /**
     * Every type gets 0.85 of its height, players included, so a player's eyes sit at 1.53 rather
     * than Minecraft's 1.62.
     */
    public float m_20192_() { return type.height * 0.85F; }
    public double m_20238_(Vec3 point) { return position.m_82557_(point); }
    public double m_20280_(Entity other) { return m_20238_(other.position); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }

    public Vec3 m_20318_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, oldPosition.f_82479_, position.f_82479_),
                Mth.m_14139_(partialTick, oldPosition.f_82480_, position.f_82480_),
                Mth.m_14139_(partialTick, oldPosition.f_82481_, position.f_82481_));
    }

    public AABB m_20191_() {
        double half = type.width / 2.0;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half);
    }

    /** There are no teams in this host. */
    public boolean m_7307_(Entity other) { return false; }
    /** Nothing is invisible in this host. */
    public boolean m_20177_(Player player) { return false; }
    public boolean m_8077_() { return customName != null; }
    public boolean m_20151_() { return customNameVisible; }
    public RandomSource m_217043_() { return random; }
}
