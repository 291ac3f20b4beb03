// Stand-in for Minecraft 1.20.1's VoxelShape (stubs/, see README): every shape is empty or a full cube.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(), BLOCK = new VoxelShape();
    public boolean m_83281_() { return this == EMPTY; }
}
