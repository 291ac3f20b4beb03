// Stand-in for Minecraft 1.20.1's LivingEntity (stubs/, see README): health, effects, gravity and walking.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private int swingTime = -1;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = (float) getAttributeValue(Attributes.f_22276_);
    }
    public double getAttributeValue(Attribute attribute) {
        AttributeSupplier supplier = AttributeSupplier.BY_TYPE.get(getType());
        return supplier == null ? attribute.defaultValue() : supplier.value(attribute);
    }
    public RandomSource m_217043_() { return f_19796_; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Override public float m_6080_() { return f_20885_; }

    public boolean m_7292_(MobEffectInstance effect) {
        // Any earlier instance is replaced and true is always returned; Minecraft merges with an
        // existing effect and returns false when it neither adds nor updates one.
        effects.put(effect.effect(), effect);
        if (this instanceof Player p) MinecraftServer.log("effect " + effect.effect().name() + " for " + effect.m_19557_() + " ticks on " + p.name());
        return true;
    }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** Damage past the last health point dies once; a dead or removed entity takes no more. */
    public boolean hurt(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // Every call takes the full amount; Minecraft skips most hits during the invulnerability
        // ticks after a hit and applies armor first.
        health -= amount;
        if (this instanceof Player p) MinecraftServer.log(p.name() + " is hurt for " + amount + " (" + Math.max(0, health) + " health left)");
        if (health <= 0) m_6667_(source);
        return true;
    }
    /**
     * Non-players vanish at once here; Minecraft keeps a dead mob for its death animation before
     * removing it.
     */
    public void m_6667_(DamageSource source) { if (!(this instanceof Player)) m_146870_(); }
    public void m_6674_(InteractionHand hand) { swingTime = 0; }
    /** A swing lasts 6 ticks, so 3 ticks in gives 0.5. */
    public float m_21324_(float partial) { return swingTime < 0 ? 0 : Math.min(1, (swingTime + partial) / 6); }

    /** One tick of life: effects count down, then gravity (0.08 a tick), the move and friction. */
    @Override public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_; f_20886_ = f_20885_;
        // A client copy runs no AI, navigation or physics: the server's tracking brings its swing, walk and position.
        if (m_9236_().f_46443_) return;
        if (swingTime >= 0 && ++swingTime > 6) swingTime = -1;
        effects.values().removeIf(MobEffectInstance::tick);
        aiStep();
        Vec3 before = m_20182_(), v = m_20184_();
        if (!m_20068_()) m_20256_(v = v.m_82520_(0, -.08, 0));
        m_6478_(MoverType.SELF, v);
        Vec3 after = m_20184_();
        double friction = m_20096_() ? .546 : .91;
        m_20256_(new Vec3(after.f_82479_ * friction, after.f_82480_ * .98, after.f_82481_ * friction));
        f_267362_.update(Math.hypot(m_20182_().f_82479_ - before.f_82479_, m_20182_().f_82481_ - before.f_82481_));
    }
    protected void aiStep() {}
    @Override public void trackTo(Entity copy) {
        super.trackTo(copy);
        LivingEntity living = (LivingEntity) copy;
        living.f_20883_ = f_20883_; living.f_20884_ = f_20884_; living.f_20885_ = f_20885_; living.f_20886_ = f_20886_;
        living.swingTime = swingTime;
        f_267362_.trackTo(living.f_267362_);
    }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128347_("Health", health); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health"); }
}
