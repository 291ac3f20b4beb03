// Stand-in for Forge 47's ModLoadingContext (stubs/, see README).
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    String modId; // the mod being constructed
    /** Each registered config by its file name, e.g. "cathat-common.toml". */
    final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.put(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec); }
}
