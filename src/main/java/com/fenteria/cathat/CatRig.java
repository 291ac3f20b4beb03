package com.fenteria.cathat;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Poses the boneless cat mesh: every vertex follows the part its bind position lies in. */
final class CatRig {
    /** Climb stages 1-3: arm angle, arm alternation, elbow, leg angle, leg alternation, knee (rad). */
    private static final float[][] CLIMB = {{2.6f, .35f, .3f, .5f, .35f, -.9f}, {3f, 0, 0, .1f, .15f, -.2f}, {-.6f, 0, 1.9f, .6f, .7f, -1.1f}};
    /** Six floats a vertex like bind (position, normal), rewritten by every pose. */
    final float[] posed;
    private final float[] bind;
    /** Index into parts: 0 body, 1 head, 2/3 upper arm at -x/+x, 4/5 forearm, 6/7 thigh, 8/9 shin. */
    private final byte[] part;
    private final Matrix4f[] parts = new Matrix4f[10];
    private final Vector3f point = new Vector3f(), normal = new Vector3f();

    CatRig(float[] bind) {
        this.bind = bind;
        posed = new float[bind.length];
        part = new byte[bind.length / 6];
        for (int i = 0; i < parts.length; i++) parts[i] = new Matrix4f();
        for (int v = 0; v < part.length; v++) {
            float x = bind[v * 6], y = bind[v * 6 + 1];
            int side = x < 0 ? 0 : 1;
            // The mesh leaves gaps to split at: head from y 2.24 over the body's top 2.2, arms from
            // |x| .28 beside the body's .26, legs up to 1.33 under the body's 1.35. Elbow and knee
            // rings sit at the limb middles, 1.59 and .665; the ring itself stays with the upper part.
            part[v] = (byte) (y > 2.22f ? 1 : Math.abs(x) > .27f ? (y < 1.58f ? 4 : 2) + side
                    : y < 1.34f ? (y < .655f ? 8 : 6) + side : 0);
        }
    }

    void pose(float age, float walkPosition, float walkSpeed, boolean running, float crawl,
              float headYaw, float headPitch, float attack, int climbStage) {
        // The climber keeps the crawl flag for its 0.85-high box, but the climb poses hang upright
        // on the wall, so a climb stage drops the lay.
        float lay = climbStage > 0 ? 0 : crawl, rad = (float) Math.PI / 180;
        // Lying face down about the feet: full crawl turns bind z into height, so the body's z
        // -.14 to .14 lies at heights -.14 to .14 and, once grounded below, the raised head tops
        // out near .79, under a one-block gap's .9.
        Matrix4f world = new Matrix4f().rotateX(-lay * 90 * rad);
        // Walk speed is held to .6, though the host lets it grow to 1 at a run: each leg swings up
        // to .6 * .9 = .54 rad, .84 when running; phases .6 and 3.8 give cos .40 = .92 and
        // cos 2.53 = -.82 of that, .50 and -.44 rad.
        float swing = (float) Math.cos(walkPosition * .6662f) * Math.min(walkSpeed, .6f) * (running ? 1.4f : .9f);
        // The chest widens by at most 1.5% over a 63-tick breath (age * .1).
        float breath = 1 + .015f * (float) Math.sin(age * .1f);
        parts[0].set(world).scale(breath, 1, breath);
        // Entity yaw grows from +z toward -x, against a turn about +y, so yaw 15 is rotateY(-15°);
        // positive pitch looks down. Crawling lifts the face .35 rad to look ahead in place of the
        // pitch, as looking 25° up would raise the lying head from .79 to 1.08, over the .9 gap.
        parts[1].set(world).translate(0, 2.2f, 0).rotateY(-headYaw * rad).rotateX(-headPitch * rad * (1 - lay) + lay * .35f).translate(0, -2.2f, 0);
        for (int k = 0; k < 2; k++) {
            // Each arm swings against its own leg, so the -x leg and the +x arm go forward together.
            float s = k * 2 - 1, leg = -s * swing, arm = s * swing, elbow = 0, knee = 0;
            float alt = -s * (float) Math.sin(age * .3f);
            if (climbStage > 0) {
                float[] c = CLIMB[climbStage - 1];
                arm = c[0] + c[1] * alt; elbow = c[2]; leg = c[3] - c[4] * alt; knee = c[5];
            }
            // An attack of .5 swings both arms 1.6 rad forward, level with the shoulder.
            arm += 1.6f * (float) Math.sin(attack * Math.PI);
            // Crawling reaches the arms 2.9 rad forward over the head and swings the limbs sideways,
            // which lying down turns into the ground plane: .35 rad out plus .3 of the walk angle.
            limb(2 + k, world, s * .34f, 2.1f, -.015f, 1.59f, arm * (1 - lay) + 2.9f * lay, s * lay * (.35f + .3f * arm), elbow);
            limb(6 + k, world, s * .14f, 1.34f, 0, .665f, leg * (1 - lay), s * lay * (.35f + .3f * leg), knee);
        }
        float lowest = Float.MAX_VALUE;
        for (int v = 0, i = 0; v < part.length; v++, i += 6) {
            Matrix4f m = parts[part[v]];
            m.transformPosition(point.set(bind[i], bind[i + 1], bind[i + 2]));
            m.transformDirection(normal.set(bind[i + 3], bind[i + 4], bind[i + 5])).normalize();
            posed[i] = point.x; posed[i + 1] = point.y; posed[i + 2] = point.z;
            posed[i + 3] = normal.x; posed[i + 4] = normal.y; posed[i + 5] = normal.z;
            lowest = Math.min(lowest, point.y);
        }
        // On the ground the lowest point rests at y 0: legs swung .54 rad each way lift both soles
        // 1.34 * (1 - cos .54) = .19, or .45 at a run's .84, so the body sinks that much. A climb
        // pose hangs and is only lifted when its heels would dip under 0.
        if (lowest < 0 || climbStage == 0) for (int i = 1; i < posed.length; i += 6) posed[i] -= lowest;
    }

    /** Upper part turns about its joint (p), the lower one follows and bends again at jointY. */
    private void limb(int upper, Matrix4f world, float px, float py, float pz, float jointY, float x, float z, float bend) {
        parts[upper].set(world).translate(px, py, pz).rotateX(x).rotateZ(z).translate(-px, -py, -pz);
        parts[upper + 2].set(parts[upper]).translate(px, jointY, pz).rotateX(bend).translate(-px, -jointY, -pz);
    }
}
