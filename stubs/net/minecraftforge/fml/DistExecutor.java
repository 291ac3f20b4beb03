// Stand-in for Forge 47's DistExecutor (stubs/, see README).
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The stand-in game is a client with its server inside, as single-player is, so CLIENT code runs. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
