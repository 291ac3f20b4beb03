// Stand-in for the buffers one Minecraft 1.20.1 frame draws into (stubs/, see README).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Locale;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Counts the vertices drawn and bounds their transformed positions; colour, UVs and light go nowhere. */
public final class VertexCounter implements MultiBufferSource, VertexConsumer {
    private final Vector3f p = new Vector3f();
    private final float[] min = { Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY };
    private final float[] max = { Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY };
    private int count;
    private String textures = "";

    /**
     * Every render type gets this one consumer, where the game's buffer source hands out a buffer
     * per type.
     */
    @Override public VertexConsumer m_6299_(RenderType type) { textures += " " + type.texture().getPath(); return this; }
    @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        // Transforms by the pose as the game's default does, but only widens the bounds and stores
        // no vertex.
        pose.transformPosition(p.set(x, y, z));
        for (int i = 0; i < 3; i++) { min[i] = Math.min(min[i], p.get(i)); max[i] = Math.max(max[i], p.get(i)); }
        return this;
    }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_86008_(int overlay) { return this; }
    @Override public VertexConsumer m_85969_(int light) { return this; }
    @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    @Override public void m_5752_() { count++; }

    /** For example "4 vertices, x -0.50..0.50 y 0.00..1.00 z -20.00..-20.00, textures/entity/cat.png". */
    @Override public String toString() {
        if (count == 0) return "0 vertices";
        return String.format(Locale.ROOT, "%d vertices, x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f,",
                count, min[0], max[0], min[1], max[1], min[2], max[2]) + textures;
    }
}
