// Stand-in for Minecraft 1.20.1's StructureTemplateManager (stubs/, see README): reads data/<ns>/structures/<path>.nbt.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loads templates only from gzip NBT files on the classpath and caches each result, misses
 * included; Minecraft also searches the generated folder and datapacks.
 */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> loaded = new HashMap<>();

    /** A missing file is an empty result, kept so it isn't looked up again. */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return loaded.computeIfAbsent(id, k -> {
            try (InputStream in = StructureTemplateManager.class.getResourceAsStream("/data/" + k.getNamespace() + "/structures/" + k.getPath() + ".nbt")) {
                return in == null ? Optional.empty() : Optional.of(read(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP)));
            } catch (IOException e) { throw new IllegalStateException("Cannot read structure " + k, e); }
        });
    }
    /** A property the block doesn't have is dropped, as for an unknown id's plain block. */
    private static StructureTemplate read(CompoundBinaryTag root) {
        ListBinaryTag size = root.getList("size");
        List<BlockState> palette = new ArrayList<>();
        for (BinaryTag t : root.getList("palette")) {
            CompoundBinaryTag entry = (CompoundBinaryTag) t;
            BlockState state = Blocks.byId(entry.getString("Name")).m_49966_();
            CompoundBinaryTag properties = entry.getCompound("Properties");
            for (String key : properties.keySet()) {
                try { state = state.with(key, properties.getString(key)); } catch (IllegalArgumentException ignored) { }
            }
            palette.add(state);
        }
        List<StructureTemplate.Placed> blocks = new ArrayList<>();
        // Only blocks are read; any entities in the file are left out, where Minecraft keeps them.
        for (BinaryTag t : root.getList("blocks")) {
            CompoundBinaryTag block = (CompoundBinaryTag) t;
            ListBinaryTag pos = block.getList("pos");
            blocks.add(new StructureTemplate.Placed(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state")), block.getCompound("nbt")));
        }
        return new StructureTemplate(new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2)), blocks);
    }
}
