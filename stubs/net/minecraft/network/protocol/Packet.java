// Stand-in for Minecraft 1.20.1's Packet (stubs/, see README): what a player's connection records and prints.
package net.minecraft.network.protocol;

public interface Packet<T> {
    /** The console line for this packet, or null to record it silently. */
    String describe();
}
