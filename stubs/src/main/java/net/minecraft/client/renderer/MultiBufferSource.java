// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: vertex buffers by render type, recording what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        /** The vertices drawn this frame by render type: x, y, z, r, g, b, a, u, v, light. */
        public final Map<RenderType, List<double[]>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return building.computeIfAbsent(type, t -> new BufferBuilder()); }

        public void m_109911_() {
            building.forEach((type, builder) -> drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(builder.vertices));
            building.clear();
        }
    }
}
