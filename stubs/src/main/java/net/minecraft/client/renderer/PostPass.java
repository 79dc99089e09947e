// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass: one pass of a post chain.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect;

    public PostPass(EffectInstance effect) {
        this.effect = effect;
    }

    public EffectInstance m_110074_() { return effect; }
}
