// Stand-in for Minecraft 1.20.1's RandomState (stubs/, see README): structures draw from the seed alone, so it holds nothing.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
