// Stand-in for Minecraft 1.20.1's StainedGlassPaneBlock (stubs/, see README).
package net.minecraft.world.level.block;

public class StainedGlassPaneBlock extends Block {
    public StainedGlassPaneBlock(String id) { super(id, false); }
}
