/*
 * Draws a footprint as a flat textured quad lying on the ground, rotated to the walking direction
 * given at spawn. Each tick it stays fixed in place, fades out over the second half of its
 * lifetime, and eases toward a highlighted look (second sprite, focus opacity, full light) while
 * the focus view is active. Before rendering, a ray from the camera tests whether a block stands
 * between the viewer and the footprint, and if so nothing is drawn. Provider builds each particle,
 * passing the spawn speed arguments through as direction and scale.
 */
package com.yourname.stealthanddetection.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.yourname.stealthanddetection.client.api.FocusView;
import com.yourname.stealthanddetection.config.FootprintConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class FootprintParticle extends TextureSheetParticle {
    /**
     * Corners of a square of half-width 1 in the x/z plane at y = 0; buildCorners scales and
     * rotates them each frame.
     */
    private static final Vector3f[] UNIT_CORNERS = {
            new Vector3f(-1.0f, 0.0f, -1.0f),
            new Vector3f(-1.0f, 0.0f, 1.0f),
            new Vector3f(1.0f, 0.0f, 1.0f),
            new Vector3f(1.0f, 0.0f, -1.0f)
    };

    private final TextureAtlasSprite normalSprite;
    private final TextureAtlasSprite reconSprite;
    private final float yawRadians;
    /**
     * 0 means the plain look and 1 the full focus look; values in between blend opacity and light.
     */
    private float reconBlend;

    // The x/z speed arguments carry the facing direction and the y speed carries the footprint scale.
    private FootprintParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double directionX,
            double scale,
            double directionZ,
            SpriteSet sprites
    ) {
        // Zero speeds are passed up because the real speed arguments hold direction and scale, not
        // motion.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
        // Keeps the scale between 0.4 and 1.2, so a spawn value of 2.0 acts as 1.2.
        float footScale = Mth.m_14036_((float) scale, 0.4f, 1.2f);
        // atan2(x, z) gives 0 for direction (0, 1) and π/2 for (1, 0); buildCorners rotates by
        // this angle.
        this.yawRadians = (float) Math.atan2(directionX, directionZ);
        this.f_107230_ = FootprintConfig.OPACITY.get().floatValue();
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        this.reconBlend = 0.0f;
        this.normalSprite = sprites.m_5819_(0, 1);
        TextureAtlasSprite focusSprite = sprites.m_5819_(1, 1);
        // Falls back to the plain sprite if no second sprite is found, so switching sprites in the
        // tick never sets null.
        this.reconSprite = focusSprite == null ? this.normalSprite : focusSprite;
        this.m_108337_(this.normalSprite);
        this.f_107226_ = 0.0f;
        this.f_172258_ = 1.0f;
        this.f_107219_ = false;
        this.f_107225_ = FootprintConfig.LIFETIME_TICKS.get();
        // For scale 1.0 this is (0.25 + 0.35) / 3.4 ≈ 0.176 half-width; for 0.4 it is 0.39 / 3.4 ≈
        // 0.115.
        this.f_107663_ = 0.25f + footScale * 0.35f;
        this.f_107663_ /= 3.4f;
        this.f_107215_ = 0.0D;
        this.f_107216_ = 0.0D;
        this.f_107217_ = 0.0D;
    }

    @Override
    public void m_5989_() {
        // Turning footprints off in the config makes each live one call m_107274_ on its next
        // tick, with no further update.
        if (!FootprintConfig.ENABLED.get()) {
            this.m_107274_();
            return;
        }

        super.m_5989_();
        // The velocity fields are zeroed again after the base tick so nothing can push the
        // footprint.
        this.f_107215_ = 0.0D;
        this.f_107216_ = 0.0D;
        this.f_107217_ = 0.0D;
        // Pin the footprint to its previous position so it never drifts.
        this.m_107264_(this.f_107209_, this.f_107210_, this.f_107211_);
        // Copying current into previous makes the render interpolation give the same point for any
        // partialTick.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        float target = FootprintConfig.HIGHLIGHT_IN_FOCUS.get() ? FocusView.intensity() : 0.0f;
        // Moves a quarter of the way toward the target each tick: from 0 toward 1 it goes 0.25,
        // 0.4375, 0.578.
        this.reconBlend += (target - this.reconBlend) * 0.25f;
        this.reconBlend = Mth.m_14036_(this.reconBlend, 0.0f, 1.0f);

        // Full strength for the first half of the life, then a linear fade; with lifetime 200 and
        // age 150 this is 2 × 50 / 200 = 0.5.
        float lifetimeAlpha = Mth.m_14036_(
                2.0f * (this.f_107225_ - this.f_107224_) / this.f_107225_,
                0.0f,
                1.0f
        );
        this.f_107230_ = lifetimeAlpha * Mth.m_14179_(
                this.reconBlend,
                FootprintConfig.OPACITY.get().floatValue(),
                FootprintConfig.FOCUS_OPACITY.get().floatValue()
        );
        // The small threshold keeps the plain sprite once the blend has decayed to near zero.
        this.m_108337_(this.reconBlend > 0.001f ? this.reconSprite : this.normalSprite);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        int normalLight = super.m_6355_(partialTick);
        float blend = this.reconBlend;
        // With no focus blend the normal light is returned unchanged.
        if (blend <= 0.001f) {
            return normalLight;
        }

        // Both packed halves of 0x00F000F0 are 0xF0 = 240, so a blend of 0.5 from block light 80
        // gives 160.
        int glowingLight = 0x00F000F0;
        int normalBlock = normalLight & 0xFFFF;
        int normalSky = (normalLight >> 16) & 0xFFFF;
        int glowingBlock = glowingLight & 0xFFFF;
        int glowingSky = (glowingLight >> 16) & 0xFFFF;
        int blockLight = (int) Mth.m_14179_(blend, normalBlock, glowingBlock);
        int skyLight = (int) Mth.m_14179_(blend, normalSky, glowingSky);
        // Sky goes back in the high 16 bits and block light in the low 16, the same layout that
        // was unpacked above.
        return (skyLight << 16) | blockLight;
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        // A footprint hidden behind a block emits no vertices at all this frame.
        if (isOccluded(camera)) {
            return;
        }

        // Positions are made relative to the camera before the vertices are built.
        float centerX = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - camera.m_90583_().m_7096_());
        float centerY = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - camera.m_90583_().m_7098_());
        float centerZ = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - camera.m_90583_().m_7094_());
        float size = this.m_5902_(partialTick);
        float cos = Mth.m_14089_(this.yawRadians);
        float sin = Mth.m_14031_(this.yawRadians);
        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTick);
        Vector3f[] corners = buildCorners(size, cos, sin, centerX, centerY, centerZ);
        emitQuad(consumer, corners, u0, u1, v0, v1, this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_, light);
    }

    private boolean isOccluded(Camera camera) {
        // Without a level there is nothing to trace against, so the footprint is treated as
        // visible.
        if (this.f_107208_ == null) {
            return false;
        }

        Vec3 cameraPos = camera.m_90583_();
        Vec3 particlePos = new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
        ClipContext context = new ClipContext(
                cameraPos,
                particlePos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                camera.m_90592_()
        );
        BlockHitResult hit = this.f_107208_.m_45547_(context);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return false;
        }

        double hitDistance = hit.m_82450_().m_82557_(cameraPos);
        double particleDistance = particlePos.m_82557_(cameraPos);
        // The small tolerance keeps a hit at about the footprint's own distance from counting as
        // in front of it.
        if (hitDistance + 1.0E-4D >= particleDistance) {
            return false;
        }

        double underParticle = hit.m_82450_().m_82557_(particlePos);
        // A hit at the footprint's own spot, such as the block it lies on, does not hide it.
        return underParticle > 0.001D;
    }

    /**
     * With yaw π/2 (cos 0, sin 1), the unit corner (-1, 0, -1) becomes (-size, y, size) before the
     * centre is added.
     */
    private static Vector3f[] buildCorners(
            float size,
            float cos,
            float sin,
            float centerX,
            float centerY,
            float centerZ
    ) {
        Vector3f[] corners = new Vector3f[UNIT_CORNERS.length];
        for (int i = 0; i < UNIT_CORNERS.length; i++) {
            Vector3f unit = UNIT_CORNERS[i];
            float x = unit.x() * size;
            float z = unit.z() * size;
            float rotatedX = x * cos + z * sin;
            float rotatedZ = z * cos - x * sin;
            corners[i] = new Vector3f(rotatedX + centerX, centerY, rotatedZ + centerZ);
        }
        return corners;
    }

    private static void emitQuad(
            VertexConsumer consumer,
            Vector3f[] corners,
            float u0,
            float u1,
            float v0,
            float v1,
            float r,
            float g,
            float b,
            float alpha,
            int light
    ) {
        // Corners 0 to 3 take (u0,v1), (u0,v0), (u1,v0), (u1,v1), so the texture follows the
        // rotated square.
        consumer.m_5483_(corners[0].x(), corners[0].y(), corners[0].z())
                .m_7421_(u0, v1)
                .m_85950_(r, g, b, alpha)
                .m_85969_(light)
                .m_5752_();
        consumer.m_5483_(corners[1].x(), corners[1].y(), corners[1].z())
                .m_7421_(u0, v0)
                .m_85950_(r, g, b, alpha)
                .m_85969_(light)
                .m_5752_();
        consumer.m_5483_(corners[2].x(), corners[2].y(), corners[2].z())
                .m_7421_(u1, v0)
                .m_85950_(r, g, b, alpha)
                .m_85969_(light)
                .m_5752_();
        consumer.m_5483_(corners[3].x(), corners[3].y(), corners[3].z())
                .m_7421_(u1, v1)
                .m_85950_(r, g, b, alpha)
                .m_85969_(light)
                .m_5752_();
    }

    /**
     * Creates footprints from spawn calls, treating xSpeed, ySpeed and zSpeed as direction x,
     * scale and direction z.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(
                SimpleParticleType type,
                ClientLevel level,
                double x,
                double y,
                double z,
                double xSpeed,
                double ySpeed,
                double zSpeed
        ) {
            return new FootprintParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
