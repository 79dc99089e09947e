// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder: keeps each finished vertex.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** Each vertex: x, y, z, r, g, b, a, u, v, light. */
    public final List<double[]> vertices = new ArrayList<>();
    private final double[] next = new double[10];

    private BufferBuilder put(int at, double... values) {
        System.arraycopy(values, 0, next, at, values.length);
        return this;
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { return put(0, x, y, z); }
    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return put(3, r, g, b, a); }
    @Override public VertexConsumer m_7421_(float u, float v) { return put(7, u, v); }
    @Override public VertexConsumer m_85969_(int light) { return put(9, light); }
    @Override public void m_5752_() { vertices.add(next.clone()); }
}
