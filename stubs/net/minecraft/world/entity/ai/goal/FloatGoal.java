// Stand-in for Minecraft 1.20.1's FloatGoal (stubs/, see README): swimming up has nothing to do in a world without water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}
}
