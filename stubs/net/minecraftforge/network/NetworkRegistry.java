// Stand-in for Forge 47's NetworkRegistry (stubs/, see README).
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Both sides are this one build, so each must accept the version it announces ("4"), or the channel is refused. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        String announced = version.get();
        if (!clientAccepts.test(announced) || !serverAccepts.test(announced))
            throw new IllegalStateException("Channel " + name + " refuses its version " + announced);
        return new SimpleChannel();
    }
}
