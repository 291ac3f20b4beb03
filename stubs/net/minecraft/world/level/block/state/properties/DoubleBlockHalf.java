// Stand-in for Minecraft 1.20.1's DoubleBlockHalf (stubs/, see README).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
