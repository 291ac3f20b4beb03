// Stand-in for Minecraft 1.20.1's StructureSet (stubs/, see README): structures that share one placement.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** Member ids such as cathat:cat_house; the stand-in places no structures by itself, so the placement isn't kept. */
public record StructureSet(List<ResourceLocation> structures) {
    public StructureSet(JsonObject json) {
        this(json.getAsJsonArray("structures").asList().stream().map(e -> new ResourceLocation(e.getAsJsonObject().get("structure").getAsString())).toList());
    }
}
