// Stand-in for Minecraft 1.20.1's Position (stubs/, see README).
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
