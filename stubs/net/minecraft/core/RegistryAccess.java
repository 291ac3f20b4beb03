// Stand-in for Minecraft 1.20.1's RegistryAccess (stubs/, see README): the worldgen registries, read from data/<ns>/worldgen JSON.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class RegistryAccess {
    private static RegistryAccess builtin;
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** Read once a JVM from each data/ folder on the class path. */
    public static synchronized RegistryAccess builtin() {
        if (builtin == null) (builtin = new RegistryAccess()).load();
        return builtin;
    }
    /**
     * An unknown key gives a new empty registry in this stub, unlike Minecraft's registryOrThrow,
     * which throws.
     */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>()); }

    private void load() {
        try {
            for (URL url : Collections.list(RegistryAccess.class.getClassLoader().getResources("data"))) {
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) read(data.relativize(file).toString().replace('\\', '/'), file);
                }
            }
        } catch (Exception e) { throw new IllegalStateException("Cannot read the worldgen data", e); }
    }
    /** "cathat/worldgen/template_pool/neighborhood/lots.json" is the pool cathat:neighborhood/lots; other data is not worldgen. */
    private void read(String relative, Path file) throws Exception {
        String[] part = relative.split("/", 4);
        if (part.length < 4 || !part[1].equals("worldgen")) return;
        ResourceLocation id = new ResourceLocation(part[0], part[3].substring(0, part[3].length() - 5));
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        switch (part[2]) {
            case "structure" -> m_175515_(Registries.f_256944_).register(id, new Structure(json));
            // The set's JSON is ignored here, while Minecraft decodes its structures and
            // placement.
            case "structure_set" -> m_175515_(Registries.f_256998_).register(id, new StructureSet());
            // An element of weight 3 stands three times, so a uniform pick honours the weights.
            case "template_pool" -> m_175515_(Registries.TEMPLATE_POOL).register(id, json.getAsJsonArray("elements").asList().stream().map(JsonElement::getAsJsonObject)
                    .flatMap(e -> Collections.nCopies(e.get("weight").getAsInt(), new ResourceLocation(e.getAsJsonObject("element").get("location").getAsString())).stream()).toList());
            default -> { }
        }
    }
}
