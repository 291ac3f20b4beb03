// Stand-in for Minecraft 1.20.1's Mob (stubs/, see README): goals, navigation, looking and melee.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new GroundPathNavigation(this, level);
        m_8099_();
    }
    protected void m_8099_() {}
    /** Nothing here despawns, so persistence changes nothing. */
    public void m_21530_() {}
    public boolean m_6785_(double distance) { return false; }
    public PathNavigation m_21573_() { return navigation; }
    /** The navigation, not a target, drives the melee here. */
    public void m_6710_(LivingEntity target) {}
    @Override protected void aiStep() { navigation.tick(); }

    /** Turns head and body toward the target's eyes by at most the given degrees a call. */
    public void m_21391_(Entity e, float maxYaw, float maxPitch) {
        double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), dy = e.getEyeY() - getEyeY();
        float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, pitch = (float) -(Math.atan2(dy, Math.hypot(dx, dz)) * 180 / Math.PI);
        yRot += Math.max(-maxYaw, Math.min(maxYaw, net.minecraft.util.Mth.m_14177_(yaw - yRot)));
        xRot += Math.max(-maxPitch, Math.min(maxPitch, pitch - xRot));
        f_20885_ = yRot;
    }
    /** Sight is a clip from eye to eye that meets no block. */
    public boolean m_142582_(Entity e) {
        Vec3 from = new Vec3(m_20185_(), getEyeY(), m_20189_()), to = new Vec3(e.m_20185_(), e.getEyeY(), e.m_20189_());
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }
    public boolean m_7327_(Entity e) {
        return e instanceof LivingEntity living && living.hurt(new DamageSource(), (float) getAttributeValue(Attributes.f_22281_));
    }
}
