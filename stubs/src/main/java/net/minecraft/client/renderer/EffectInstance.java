// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance: a shader program with its uniforms.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;

import java.util.Map;

/**
 * Holds only a name and uniforms, unlike Minecraft's, which also compiles a shader program.
 */
public class EffectInstance {
    private final String name;
    private final Map<String, Uniform> uniforms;

    public EffectInstance(String name, Map<String, Uniform> uniforms) {
        this.name = name;
        this.uniforms = uniforms;
    }

    public Uniform m_108952_(String uniform) { return uniforms.get(uniform); }

    @Override
    public String toString() { return name; }
}
