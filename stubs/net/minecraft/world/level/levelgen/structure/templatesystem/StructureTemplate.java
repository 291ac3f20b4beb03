// Stand-in for Minecraft 1.20.1's StructureTemplate (stubs/, see README): a size and its blocks, placed unrotated.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    public record Placed(BlockPos pos, BlockState state, CompoundBinaryTag nbt) {}
    private final Vec3i size;
    private final List<Placed> blocks;
    public StructureTemplate(Vec3i size, List<Placed> blocks) { this.size = size; this.blocks = blocks; }
    public Vec3i m_163801_() { return size; }
    public List<Placed> blocks() { return blocks; }
    /** Each processor may replace a state or drop the cell; an empty template places nothing and fails. */
    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (Placed b : blocks) {
            BlockState state = b.state();
            for (StructureProcessor p : settings.processors) if (state != null) state = p.process(state);
            if (state != null) level.m_7731_(pos.m_7918_(b.pos().m_123341_(), b.pos().m_123342_(), b.pos().m_123343_()), state, flags);
        }
        return true;
    }
}
