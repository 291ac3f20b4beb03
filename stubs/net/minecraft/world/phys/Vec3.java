// Stand-in for Minecraft 1.20.1's Vec3 (stubs/, see README).
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;
    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.m_123341_() + .5, p.m_123342_() + .5, p.m_123343_() + .5); }
    public static Vec3 m_82539_(Vec3i p) { return new Vec3(p.m_123341_() + .5, p.m_123342_(), p.m_123343_() + .5); }
    public double x() { return f_82479_; }
    public double y() { return f_82480_; }
    public double z() { return f_82481_; }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }
    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    /** A length under 1e-4 normalizes to zero rather than dividing by almost nothing. */
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1e-4 ? f_82478_ : m_82490_(1 / l); }
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82556_(); }
    /**
     * Rounds each coordinate to two decimals in this stub, unlike Minecraft's Vec3, which prints
     * each one in full.
     */
    @Override public String toString() { return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_); }
}
