// Stand-in for Minecraft's net.minecraft.util.RandomSource: a seeded random source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public double m_188500_() { return random.nextDouble(); }
}
