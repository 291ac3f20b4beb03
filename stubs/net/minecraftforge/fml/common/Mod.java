// Stand-in for Forge 47's Mod annotation (stubs/, see README).
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {
        String modid();
        Bus bus() default Bus.FORGE;
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        /** FORGE is MinecraftForge.EVENT_BUS; MOD is the mod's own loading bus. */
        enum Bus { FORGE, MOD }
    }
}
