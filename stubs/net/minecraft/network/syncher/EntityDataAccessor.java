// Stand-in for Minecraft 1.20.1's EntityDataAccessor (stubs/, see README).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
