package com.yourname.stealthanddetection.client;

import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

public final class FocusShader {
    private FocusShader() {
    }

    /** The Saturation uniform of the first pass whose effect has one, or null. */
    public static Uniform findSaturation(PostChain chain) {
        // The passes field is made public by META-INF/accesstransformer.cfg.
        for (PostPass pass : chain.f_110009_) {
            // Passes without the uniform are skipped. Callers must handle null when no pass has
            // one.
            Uniform saturation = pass.m_110074_().m_108952_("Saturation");
            if (saturation != null) {
                return saturation;
            }
        }
        return null;
    }
}
