// Stand-in for Minecraft 1.20.1's PoseStack (stubs/, see README).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Unlike Minecraft's PoseStack, this stub has no scale or setIdentity; it only pushes, pops,
 * peeks, rotates and translates.
 */
public class PoseStack {
    private final ArrayDeque<Pose> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose top = stack.peek(); stack.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }
    /** Normals turn with the positions; a translation leaves them alone. */
    public void m_252781_(Quaternionf rotation) { Pose top = stack.peek(); top.pose.rotate(rotation); top.normal.rotate(rotation); }
    public void translate(double x, double y, double z) { stack.peek().pose.translate((float) x, (float) y, (float) z); }

    public static final class Pose {
        final Matrix4f pose; final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
