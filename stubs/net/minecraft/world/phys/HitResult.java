// Stand-in for Minecraft 1.20.1's HitResult (stubs/, see README).
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }
    public abstract Type m_6662_();
}
