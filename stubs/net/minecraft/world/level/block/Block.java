// Stand-in for Minecraft 1.20.1's Block (stubs/, see README): an id, its properties and whether it collides.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String id;
    private final boolean opaque;
    private final BlockState defaultState;
    /** Properties come as name/default pairs, e.g. OPEN, false. */
    public Block(String id, boolean opaque, Object... defaults) {
        this.id = id; this.opaque = opaque;
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < defaults.length; i += 2) values.put((Property<?>) defaults[i], defaults[i + 1]);
        defaultState = new BlockState(this, values);
    }
    public BlockState m_49966_() { return defaultState; }
    public String getId() { return id; }
    /** Full opaque cubes, such as stone; glass and doors let light and sight through. */
    public boolean opaque() { return opaque; }
    /** Every block but air is a full cube to collide with; doors override this. */
    public boolean solid(BlockState state) { return this != Blocks.f_50016_; }
}
