// Stand-in for Forge 47's DeferredRegister (stubs/, see README).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    /** The registers handed over by register(IEventBus), in order: entities, sounds, items. */
    private static final List<DeferredRegister<?>> STEP = new ArrayList<>();
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Runnable> fills = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        fills.add(() -> { I value = supplier.get(); registry.entries.put(object.id, value); object.value = value; });
        return object;
    }

    /**
     * The bus is ignored; runRegistryStep fills queued registers, where Forge listens for
     * RegisterEvent on it.
     */
    public void register(IEventBus bus) { STEP.add(this); }

    public static void runRegistryStep() {
        for (DeferredRegister<?> register : STEP) register.fills.forEach(Runnable::run);
        STEP.clear();
    }
}
