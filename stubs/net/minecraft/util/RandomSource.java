// Stand-in for Minecraft 1.20.1's RandomSource (stubs/, see README).
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;
    private RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188500_() { return random.nextDouble(); }
    public boolean m_188499_() { return random.nextBoolean(); }
}
