// Stand-in for Minecraft 1.20.1's AbstractGlassBlock (stubs/, see README).
package net.minecraft.world.level.block;

public class AbstractGlassBlock extends Block {
    public AbstractGlassBlock(String id) { super(id, false); }
}
