// Stand-in for Minecraft 1.20.1's Heightmap (stubs/, see README).
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
