// Stand-in for Forge 47's RegistryObject (stubs/, see README).
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/** A value the registry step makes later; asking before then is a loading-order mistake. */
public class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        if (value == null) throw new NullPointerException(id + " is not registered yet");
        return value;
    }
}
