// Stand-in for Forge 47's ModConfig (stubs/, see README).
package net.minecraftforge.fml.config;

public class ModConfig {
    /** COMMON configs load from config/<modid>-common.toml on both sides. */
    public enum Type { COMMON }
}
