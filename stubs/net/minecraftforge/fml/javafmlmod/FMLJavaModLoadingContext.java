// Stand-in for Forge 47's FMLJavaModLoadingContext (stubs/, see README).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    /**
     * One shared instance here; Forge's follows the active mod.
     */
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    public IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modEventBus; }
}
