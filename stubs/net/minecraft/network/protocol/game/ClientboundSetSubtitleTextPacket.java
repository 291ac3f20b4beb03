// Stand-in for Minecraft 1.20.1's ClientboundSetSubtitleTextPacket (stubs/, see README).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<Object> {
    public String describe() { return "subtitle: " + text; }
}
