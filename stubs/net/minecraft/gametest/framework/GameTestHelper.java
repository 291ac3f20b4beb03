// Stand-in for Minecraft 1.20.1's GameTestHelper (stubs/, see README): one test's view of the level around its origin.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    /** Set by m_177412_; the runner stops ticking the test then. */
    boolean succeeded;
    /** Run by the runner after each server tick until the test succeeds. */
    Runnable eachTick;
    public GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }
    public ServerLevel m_177100_() { return level; }
    public BlockPos m_177449_(BlockPos relative) { return origin.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_()); }
    public void m_177245_(BlockPos relative, Block block) { level.m_7731_(m_177449_(relative), block.m_49966_(), 3); }
    public void m_246336_(boolean condition, String message) { if (!condition) throw new GameTestAssertException(message); }
    public void m_177412_() { succeeded = true; }
    public void m_177423_(Runnable task) { eachTick = task; }
}
