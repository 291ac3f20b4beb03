// Stand-in for Minecraft 1.20.1's BlockState (stubs/, see README): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block with its property values; setting a property copies the map into a new state, while
 * Minecraft hands back one of the block's precomputed shared states, so equal states here may be
 * different objects.
 */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;
    public BlockState(Block block, Map<Property<?>, Object> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public VoxelShape m_60812_(Level level, BlockPos pos) { return block.solid(this) ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    public boolean m_60804_(Level level, BlockPos pos) { return block.opaque(); }
    @SuppressWarnings("unchecked") public <T> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException(block.getId() + " has no " + p.getName());
        return (T) values.get(p);
    }
    public <T, V extends T> BlockState m_61124_(Property<T> p, V value) {
        m_61143_(p);
        Map<Property<?>, Object> copy = new LinkedHashMap<>(values);
        copy.put(p, value);
        return new BlockState(block, copy);
    }
    /** "open", "true" sets the open property; an unknown name is refused as /setblock does. */
    public BlockState with(String name, String value) {
        for (Property<?> p : values.keySet()) if (p.getName().equals(name)) return set(p, value);
        throw new IllegalArgumentException(block.getId() + " has no " + name);
    }
    private <T> BlockState set(Property<T> p, String value) { return m_61124_(p, p.parse(value)); }
    public Map<String, String> properties() {
        Map<String, String> out = new LinkedHashMap<>();
        values.forEach((p, v) -> out.put(p.getName(), Property.print(v)));
        return out;
    }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() {
        return block.getId() + (values.isEmpty() ? "" : properties().toString().replace('{', '[').replace('}', ']').replace(", ", ","));
    }
}
