// Stand-in for Minecraft 1.20.1's PathNavigation (stubs/, see README): walks straight at its goal.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Vec3 goal;
    private Entity follow;
    private double speed, lastDistance;
    private int stalled;
    public PathNavigation(Mob mob, Level level) { this.mob = mob; }
    /** Asking again for the goal it walks to keeps its headway count, so a mob against a wall still gives up. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        Vec3 to = new Vec3(x, y, z);
        if (goal == null || goal.m_82557_(to) > 1e-6) { stalled = 0; lastDistance = Double.MAX_VALUE; }
        goal = to; follow = null; this.speed = speed; return true;
    }
    public boolean m_5624_(Entity e, double speed) { m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed); follow = e; return true; }
    public boolean m_26571_() { return goal == null; }
    public void m_26573_() { goal = null; follow = null; }
    /**
     * Heads at movement speed x modifier blocks a tick (0.36 x 0.65 = 0.234); done within half a block or after 20 ticks
     * that each brought it under .01 blocks nearer.
     */
    public void tick() {
        if (goal == null) return;
        if (follow != null) goal = follow.m_20182_();
        Vec3 flat = new Vec3(goal.f_82479_ - mob.m_20185_(), 0, goal.f_82481_ - mob.m_20189_());
        if (flat.m_82556_() < .25) { m_26573_(); return; }
        stalled = flat.m_82553_() < lastDistance - .01 ? 0 : stalled + 1;
        lastDistance = flat.m_82553_();
        if (stalled >= 20) { m_26573_(); return; }
        double step = Math.min(flat.m_82553_(), mob.getAttributeValue(Attributes.f_22279_) * speed);
        Vec3 move = flat.m_82541_().m_82490_(step);
        mob.m_20256_(new Vec3(move.f_82479_, mob.m_20184_().f_82480_, move.f_82481_));
        mob.m_146922_((float) (Math.atan2(flat.f_82481_, flat.f_82479_) * 180 / Math.PI) - 90);
        mob.f_20883_ = mob.f_20885_ = mob.getYRot();
    }
}
