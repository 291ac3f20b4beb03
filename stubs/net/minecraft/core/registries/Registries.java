// Stand-in for Minecraft 1.20.1's Registries (stubs/, see README).
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public final class Registries {
    public static final ResourceKey<Registry<Structure>> f_256944_ = new ResourceKey<>(new ResourceLocation("worldgen/structure"));
    public static final ResourceKey<Registry<StructureSet>> f_256998_ = new ResourceKey<>(new ResourceLocation("worldgen/structure_set"));
    /** Template pools as the template ids of their elements, each as often as its weight. */
    public static final ResourceKey<Registry<List<ResourceLocation>>> TEMPLATE_POOL = new ResourceKey<>(new ResourceLocation("worldgen/template_pool"));
}
