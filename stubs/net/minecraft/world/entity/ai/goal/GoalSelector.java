// Stand-in for Minecraft 1.20.1's GoalSelector (stubs/, see README).
package net.minecraft.world.entity.ai.goal;

/** The stand-in's mobs run no goals: the one the mod adds floats in water, and the flat world has none. */
public class GoalSelector {
    public void m_25352_(int priority, Goal goal) {}
}
