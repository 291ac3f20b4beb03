// Stand-in for Minecraft 1.20.1's BlockHitResult (stubs/, see README).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    /** A null position is a miss. */
    public BlockHitResult(BlockPos pos) { this.pos = pos; }
    @Override public Type m_6662_() { return pos == null ? Type.MISS : Type.BLOCK; }
    public BlockPos m_82425_() { return pos; }
}
