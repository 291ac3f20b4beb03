// Stand-in for Minecraft 1.20.1's StructureSet (stubs/, see README): structures that share one placement.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** Member ids such as cathat:cat_house and the placement type such as minecraft:random_spread. */
public record StructureSet(List<ResourceLocation> structures, String placement) {
    public StructureSet(JsonObject json) {
        this(json.getAsJsonArray("structures").asList().stream().map(e -> new ResourceLocation(e.getAsJsonObject().get("structure").getAsString())).toList(),
                json.getAsJsonObject("placement").get("type").getAsString());
    }
}
