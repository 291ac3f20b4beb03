// Stand-in for Minecraft 1.20.1's EntityDataSerializer (stubs/, see README).
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
}
