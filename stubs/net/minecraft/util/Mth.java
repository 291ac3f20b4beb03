// Stand-in for Minecraft 1.20.1's Mth (stubs/, see README).
package net.minecraft.util;

public final class Mth {
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** Moves toward target by at most delta: approach(0, 1, .12) gives .12. */
    public static float m_14121_(float v, float target, float delta) { return v < target ? Math.min(v + delta, target) : Math.max(v - delta, target); }
    /** Into [-180, 180): 270 gives -90. */
    public static float m_14177_(float deg) { float d = deg % 360; if (d >= 180) d -= 360; if (d < -180) d += 360; return d; }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    /** Lerps the short way round: from 350 to 10 at t .5 gives 360. */
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }
}
