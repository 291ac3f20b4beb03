// Stand-in for Minecraft 1.20.1's MoverType (stubs/, see README).
package net.minecraft.world.entity;

public enum MoverType { SELF }
