// Stand-in for Minecraft 1.20.1's MobEffectInstance (stubs/, see README).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { this.effect = effect; this.duration = duration; }
    public MobEffect effect() { return effect; }
    public int m_19557_() { return duration; }
    /** Counts down one tick; true once it has run out. */
    public boolean tick() { return --duration <= 0; }
}
