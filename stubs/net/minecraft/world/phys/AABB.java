// Stand-in for Minecraft 1.20.1's AABB (stubs/, see README).
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB m_82383_(Vec3 v) { return new AABB(minX + v.f_82479_, minY + v.f_82480_, minZ + v.f_82481_, maxX + v.f_82479_, maxY + v.f_82480_, maxZ + v.f_82481_); }
    public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    /** Boxes that only touch on a face don't intersect, so a cat standing on a block isn't inside it. */
    public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
}
