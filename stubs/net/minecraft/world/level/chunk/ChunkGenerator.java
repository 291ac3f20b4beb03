// Stand-in for Minecraft 1.20.1's ChunkGenerator (stubs/, see README): the flat world is made by Level, so this only holds the biome source.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;

public class ChunkGenerator {
    private final BiomeSource biomes = new BiomeSource();
    public BiomeSource m_62218_() { return biomes; }
}
