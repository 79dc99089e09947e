// Stand-in for Mojang's com.mojang.blaze3d.shaders.Uniform: a shader uniform that keeps the value set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private float value;

    public void m_5985_(float value) { this.value = value; }

    public float get() { return value; }
}
