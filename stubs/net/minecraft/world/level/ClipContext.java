// Stand-in for Minecraft 1.20.1's ClipContext (stubs/, see README).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The stand-in clips against block shapes alone, so only the two ends are kept. */
public record ClipContext(Vec3 from, Vec3 to) {
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this(from, to); }
    public enum Block { COLLIDER }
    public enum Fluid { NONE }
}
