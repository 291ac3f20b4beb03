/*
 * Builds a posed arm as one flat vertex array. Each ellipsoid call tessellates a transformed
 * ellipsoid into quads, and point appends nine floats per corner: position, normal, material, then
 * two grid coordinates in 0..1. pose chains the shoulder, forearm and hand matrices so each
 * segment inherits the one before it, and drives the angles from gesture and time. Both hand
 * branches add exactly nine ellipsoids, which fills the array. The size cursor and the scratch
 * vectors belong to the instance, so each arm object serves one pose call.
 */
package com.fenteria.cathat;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Generated gesture-arm mesh built from nine ellipsoids. */
final class CatArm {
    private final float[] data;
    private int size;
    private final int segments, rings;
    private final Vector3f point = new Vector3f(), normal = new Vector3f();

    /**
     * A reuse array is kept only when its length matches this detail level exactly: 12960 floats
     * near (8 segments, 5 rings) or 5832 far (6, 3). Otherwise a fresh array is written from index
     * 0.
     */
    private CatArm(boolean far, float[] reuse) {
        segments = far ? 6 : 8;
        rings = far ? 3 : 5;
        // Nine ellipsoids of nine floats per vertex.
        int count = segments * rings * 4 * 9 * 9;
        data = reuse != null && reuse.length == count ? reuse : new float[count];
    }

    /** Gesture 1 waves; gesture 2 lifts the hand toward the given height. */
    static float[] pose(int gesture, float time, boolean far) {
        return pose(gesture, time, far, null, 1.95f);
    }

    static float[] pose(int gesture, float time, boolean far, float[] reuse, float height) {
        CatArm arm = new CatArm(far, reuse);
        arm.ellipsoid(new Matrix4f(), -.17f, 1.09f, -.015f, .175f, .36f, .19f, 0);

        // Scales every joint angle and reaches full strength at time 14; at time 7 the arm sits
        // halfway between rest and target.
        float fade = Math.min(1f, time / 14f);
        float shoulder = (gesture == 1 ? .16f : 1.1f);
        float elbow = (gesture == 1
                ? 2.35f
                : .35f + .14f * (float) Math.cos((time - 12f) * Math.PI / 10.0));
        if (gesture == 2) {
            // Bisects the shoulder angle in [0, 2.5] until the modelled wrist height meets the
            // given height; 16 halvings narrow it to about 4e-5 rad. A height out of reach settles
            // at an end of the range. The solve uses the full angle, so the hand reaches the
            // height only once fade is 1.
            float lo = 0, hi = 2.5f;
            for (int i = 0; i < 16; i++) {
                float m = (lo + hi) / 2;
                // The height rises steadily with m across [0, 2.5] because m + elbow stays below
                // π, which lets each step keep one half. With elbow .35 it is about 1.19 at m = 0
                // and 2.94 at m = 2.5.
                float wristHeight = 2.1f - .4f * (float) Math.cos(m) - .54f * (float) Math.cos(m + elbow);
                if (wristHeight < height) lo = m; else hi = m;
            }
            shoulder = (lo + hi) / 2;
        }
        Matrix4f upper = new Matrix4f().translate(-.34f, 2.1f, -.015f)
                .rotateZ((gesture == 1 ? .2f : .06f) * fade)
                .rotateX(shoulder * fade);
        arm.ellipsoid(upper, 0, -.19f, 0, .12f, .25f, .125f, 0);

        Matrix4f fore = new Matrix4f(upper).translate(-.06f, -.4f, 0)
                .rotateZ(gesture == 1 ? (float) Math.sin(time * .25f) * .24f * fade : 0)
                .rotateX(elbow * fade);
        arm.ellipsoid(fore, 0, -.215f, 0, .092f, .265f, .096f, 0);

        Matrix4f hand = new Matrix4f(fore).translate(0, -.44f, 0).rotateY(gesture == 1 ? .65f : 0);
        if (gesture == 2) {
            arm.ellipsoid(hand, 0, -.10f, -.015f, .135f, .13f, .105f, 1);
            arm.ellipsoid(hand, .105f, -.07f, -.035f, .052f, .075f, .07f, 1);
            // The four ellipsoids step .056 apart in x, from -.085 to .083.
            for (int f = 0; f < 4; f++) arm.ellipsoid(hand, -.085f + f * .056f, -.19f, -.025f, .031f, .04f, .07f, 1);
        } else {
            arm.ellipsoid(hand, 0, -.09f, 0, .115f, .13f, .047f, 1);
            // The two outer ones sit .018 higher than the middle two.
            for (int f = 0; f < 4; f++) arm.ellipsoid(hand, -.078f + f * .052f, -.265f + (f == 0 || f == 3 ? .018f : 0), 0, .027f, .095f, .032f, 1);
            arm.ellipsoid(new Matrix4f(hand).rotateZ(.48f), .095f, -.12f, 0, .038f, .08f, .035f, 1);
        }
        // A branch that adds fewer than nine ellipsoids fails here rather than returning an array
        // whose tail is unwritten or left over from an earlier call.
        if (arm.size != arm.data.length) throw new IllegalStateException("Incomplete gesture arm mesh");
        return arm.data;
    }

    private void ellipsoid(Matrix4f m, float cx, float cy, float cz, float rx, float ry, float rz, int material) {
        // Rings run from pole to pole and segments run around. When b + 1 reaches segments, the
        // longitude is 2π, the same place as b = 0, so the seam closes.
        for (int a = 0; a < rings; a++) for (int b = 0; b < segments; b++) {
            point(m,cx,cy,cz,rx,ry,rz,a,b, rings, material);
            point(m,cx,cy,cz,rx,ry,rz,a+1,b, rings, material);
            point(m,cx,cy,cz,rx,ry,rz,a+1,b+1, rings, material);
            point(m,cx,cy,cz,rx,ry,rz,a,b+1, rings, material);
        }
    }
    private void point(Matrix4f m, float cx, float cy, float cz, float rx, float ry, float rz, int a, int b, int rings, int material) {
        // At a = 0 and a = rings every segment meets at a pole, so the cap quads have two
        // coincident corners.
        double lat = Math.PI * a / rings, lon = 2 * Math.PI * b / segments;
        float x = (float) (Math.sin(lat) * Math.cos(lon));
        float y = (float) Math.cos(lat);
        float z = (float) (Math.sin(lat) * Math.sin(lon));
        // transformPosition writes into the scratch vector and returns it, so p is overwritten by
        // the next call.
        Vector3f p = m.transformPosition(point.set(cx + rx * x, cy + ry * y, cz + rz * z));
        // Dividing by the radii gives the ellipsoid's normal rather than the sphere's; a radius of
        // .05 weights its axis twice as much as a radius of .1.
        Vector3f n = m.transformDirection(normal.set(x / rx, y / ry, z / rz)).normalize();
        data[size++] = p.x; data[size++] = p.y; data[size++] = p.z;
        data[size++] = n.x; data[size++] = n.y; data[size++] = n.z;
        data[size++] = material;
        data[size++] = (float) b / segments; data[size++] = (float) a / rings;
    }
}
