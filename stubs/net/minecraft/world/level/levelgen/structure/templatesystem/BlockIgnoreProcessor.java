// Stand-in for Minecraft 1.20.1's BlockIgnoreProcessor (stubs/, see README): skips the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockIgnoreProcessor extends StructureProcessor {
    private final List<Block> ignored;
    public BlockIgnoreProcessor(List<Block> ignored) { this.ignored = ignored; }
    @Override public BlockState process(BlockState state) { return ignored.contains(state.m_60734_()) ? null : state; }
}
