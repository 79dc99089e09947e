// Stand-in for Minecraft's net.minecraft.client.particle.TextureSheetParticle: a quad particle textured from the particle atlas.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /**
     * Only stores the sprite; this stub has no helpers that choose a sprite from a SpriteSet,
     * unlike Minecraft.
     */
    public void m_108337_(TextureAtlasSprite sprite) { f_108321_ = sprite; }
    protected float m_5970_() { return f_108321_.getU0(); }
    protected float m_5952_() { return f_108321_.getU1(); }
    protected float m_5951_() { return f_108321_.getV0(); }
    protected float m_5950_() { return f_108321_.getV1(); }
}
