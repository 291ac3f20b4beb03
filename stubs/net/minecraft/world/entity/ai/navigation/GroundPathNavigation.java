// Stand-in for Minecraft 1.20.1's GroundPathNavigation (stubs/, see README).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }
    /** Walking straight has no path nodes through doors to allow, so both settings change nothing. */
    public void m_26477_(boolean v) {}
    public void m_148214_(boolean v) {}
}
