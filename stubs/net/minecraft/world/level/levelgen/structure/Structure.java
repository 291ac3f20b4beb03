// Stand-in for Minecraft 1.20.1's Structure (stubs/, see README): a jigsaw structure, planned from its start pool.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.Placed;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;

/**
 * Reads a jigsaw structure's JSON and plans its pieces breadth first from the start pool, with a
 * random seeded from the world seed and the chunk; unlike Minecraft, pieces are never rotated, the
 * biome test and the heightmap kind are ignored, and only an absolute start height is read.
 */
public class Structure {
    private final ResourceLocation startPool;
    private final int size, maxDistance, startHeight;
    private final boolean projected;

    public Structure(JsonObject json) {
        startPool = new ResourceLocation(json.get("start_pool").getAsString());
        size = json.get("size").getAsInt();
        maxDistance = json.get("max_distance_from_center").getAsInt();
        startHeight = json.getAsJsonObject("start_height").get("absolute").getAsInt();
        projected = json.has("project_start_to_heightmap");
    }

    /**
     * Plans pieces from the chunk's corner: each jigsaw takes a pool element whose jigsaw it targets, facing back, into the cell
     * in front. A child that overlaps or leaves the square of max_distance_from_center is refused: 32-wide lots at 80 fit 5 x 5.
     */
    public StructureStart m_226596_(RegistryAccess access, ChunkGenerator generator, BiomeSource biomes, RandomState random, StructureTemplateManager templates,
            long seed, ChunkPos chunk, int references, Level level, Predicate<Object> biome) {
        // The chunk is mixed into the world seed, so neighbouring chunks plan differently.
        RandomSource rand = RandomSource.create(new java.util.SplittableRandom(seed ^ ((long) chunk.x << 32 | chunk.z & 0xffffffffL)).nextLong());
        List<ResourceLocation> pool = access.m_175515_(Registries.TEMPLATE_POOL).m_7745_(startPool);
        ResourceLocation id = pool.get(rand.m_188503_(pool.size()));
        int x = chunk.x << 4, z = chunk.z << 4;
        // WORLD_SURFACE_WG and the stand-in's one heightmap agree on its flat ground: 64.
        BlockPos corner = new BlockPos(x, startHeight + (projected ? level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) : 0), z);
        List<StructurePiece> pieces = new ArrayList<>(List.of(new StructurePiece(templates.m_230407_(id).orElseThrow(), corner, 0)));
        AABB first = pieces.get(0).box();
        double centreX = (first.minX + first.maxX) / 2, centreZ = (first.minZ + first.maxZ) / 2;
        // Breadth first, depths come in order: the first piece at `size` steps ends the search.
        Queue<StructurePiece> open = new ArrayDeque<>(pieces);
        for (StructurePiece parent; (parent = open.poll()) != null && parent.depth() < size; )
            for (Placed jigsaw : parent.template().blocks()) {
                if (!jigsaw.state().m_60713_(Blocks.f_50678_)) continue;
                Direction facing = facing(jigsaw);
                BlockPos front = parent.origin().m_7918_(jigsaw.pos().m_123341_(), jigsaw.pos().m_123342_(), jigsaw.pos().m_123343_()).relative(facing);
                List<ResourceLocation> options = new ArrayList<>(access.m_175515_(Registries.TEMPLATE_POOL).m_7745_(new ResourceLocation(jigsaw.nbt().getString("pool"))));
                search:
                while (!options.isEmpty()) {
                    ResourceLocation option = options.remove(rand.m_188503_(options.size()));
                    StructureTemplate candidate = templates.m_230407_(option).orElseThrow();
                    for (Placed other : candidate.blocks())
                        if (other.state().m_60713_(Blocks.f_50678_) && other.nbt().getString("name").equals(jigsaw.nbt().getString("target")) && facing(other) == facing.m_122424_()) {
                            StructurePiece child = new StructurePiece(candidate, front.m_7918_(-other.pos().m_123341_(), -other.pos().m_123342_(), -other.pos().m_123343_()), parent.depth() + 1);
                            AABB box = child.box();
                            if (box.minX < centreX - maxDistance || box.maxX > centreX + maxDistance || box.minZ < centreZ - maxDistance
                                    || box.maxZ > centreZ + maxDistance || pieces.stream().anyMatch(p -> p.box().intersects(box))) continue;
                            pieces.add(child);
                            open.add(child);
                            break search;
                        }
                }
            }
        return new StructureStart(pieces);
    }
    /** "west_up" faces west. */
    private static Direction facing(Placed jigsaw) {
        String orientation = jigsaw.state().properties().get("orientation");
        return Direction.byName(orientation.substring(0, orientation.indexOf('_')));
    }
}
