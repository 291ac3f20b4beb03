// Stand-in for Minecraft 1.20.1's BiomeSource (stubs/, see README): the stand-in world is one biome, so it holds nothing.
package net.minecraft.world.level.biome;

public class BiomeSource {
}
