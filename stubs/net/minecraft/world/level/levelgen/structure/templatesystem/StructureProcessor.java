// Stand-in for Minecraft 1.20.1's StructureProcessor (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
    /** The state to place instead, or null to leave the cell as it is. */
    public abstract BlockState process(BlockState state);
}
