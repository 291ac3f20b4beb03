// Stand-in for Minecraft 1.20.1's Vec3i (stubs/, see README).
package net.minecraft.core;

public class Vec3i {
    private final int x, y, z;
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public String m_123344_() { return x + ", " + y + ", " + z; }
    /** Squared distance from this cell's centre, e.g. cell 0,0,0 to point 0.5,1.5,0.5 gives 1. */
    public double m_203193_(Position p) {
        double dx = x + .5 - p.x(), dy = y + .5 - p.y(), dz = z + .5 - p.z();
        return dx * dx + dy * dy + dz * dz;
    }
    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
}
