// Stand-in for Minecraft 1.20.1's Level (stubs/, see README): a flat world, stone up to y 63 and air above.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps only changed blocks over a fixed flat ground, a plain entity list and a set of forced
 * chunks, and answers every lookup from them; sounds are only written to the server log, where
 * Minecraft plays them to nearby players.
 */
public class Level {
    public final boolean f_46443_;
    public Difficulty difficulty = Difficulty.NORMAL;
    protected final MinecraftServer server;
    protected final List<Entity> entities = new ArrayList<>();
    /** Only changed blocks are kept; the top changed y of each column bounds the heightmap scan. */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Set<Long> forcedChunks = new HashSet<>();
    /**
     * Seeded with a fixed 20, so every run draws the same numbers, unlike Minecraft's level
     * random, which is not seeded this way.
     */
    private final RandomSource random = RandomSource.create(20);

    public Level(MinecraftServer server, boolean client) { this.server = server; f_46443_ = client; }
    public MinecraftServer m_7654_() { return server; }
    public RandomSource m_213780_() { return random; }
    public Difficulty m_46791_() { return difficulty; }
    /**
     * The height range is fixed at -64 up to 320 here, while Minecraft takes it from the dimension
     * type.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return Blocks.f_50016_.m_49966_();
        BlockState state = blocks.get(pos);
        return state != null ? state : pos.m_123342_() <= 63 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        blocks.put(pos, state);
        columnTop.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        return true;
    }
    /**
     * Every cell is dry in this stub, while Minecraft returns the fluid the block holds.
     */
    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }
    /** One above the highest block that stops motion: 64 on untouched ground. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, while Minecraft keeps a separate map for each type.
        for (int y = Math.max(63, columnTop.getOrDefault(column(x, z), 63)); y >= m_141937_(); y--)
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        return m_141937_();
    }

    /** Loaded means asked for through getChunk or within 8 chunks of a player: a player at x 0 loads x -128..143. */
    public boolean m_46805_(BlockPos pos) {
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        if (forcedChunks.contains(column(cx, cz))) return true;
        for (Entity e : entities)
            if (e instanceof Player p && Math.abs((p.m_20183_().m_123341_() >> 4) - cx) <= 8 && Math.abs((p.m_20183_().m_123343_() >> 4) - cz) <= 8) return true;
        return false;
    }
    public void m_6325_(int cx, int cz) { forcedChunks.add(column(cx, cz)); }

    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!m_8055_(pos).m_60812_(this, pos).m_83281_() && new AABB(x, y, z, x + 1, y + 1, z + 1).intersects(box)) return false;
                }
        return true;
    }
    public boolean m_45756_(Entity entity, AABB box) { return m_45772_(box); }
    public boolean m_45786_(Entity entity) { return m_45772_(entity.m_20191_()); }
    /** Steps 0.05 blocks at a time and reports the first cell with a collision shape. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 delta = context.to().m_82546_(context.from());
        int steps = (int) Math.ceil(delta.m_82553_() / .05);
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = BlockPos.m_274446_(context.from().m_82549_(delta.m_82490_(steps == 0 ? 0 : (double) i / steps)));
            if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return new BlockHitResult(pos);
        }
        return new BlockHitResult(null);
    }

    /** A join that a listener cancels never adds the entity. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        if (!f_46443_ && !(entity instanceof Player)) MinecraftServer.log("added " + entity.getType().getId() + " at " + entity.m_20182_());
        return true;
    }
    public void remove(Entity entity) {
        if (entities.remove(entity) && !f_46443_ && !(entity instanceof Player)) MinecraftServer.log("removed " + entity.getType().getId() + " at " + entity.m_20182_());
    }
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        MinecraftServer.log("sound " + sound.getLocation() + " (" + source.name().toLowerCase() + ") at " + pos.m_123344_());
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().intersects(box)) out.add(type.cast(e));
        return out;
    }
    /** Spectators are never the nearest player. */
    public Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        double bestDistance = maxDistance * maxDistance;
        for (Entity e : entities)
            if (e instanceof Player p && !p.m_5833_() && p.m_6084_() && p.m_20280_(from) < bestDistance) { best = p; bestDistance = p.m_20280_(from); }
        return best;
    }
    public List<Entity> entities() { return entities; }
}
