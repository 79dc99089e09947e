// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a way of drawing, with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110497_(ResourceLocation texture) { return new RenderType("text", texture); }
}
