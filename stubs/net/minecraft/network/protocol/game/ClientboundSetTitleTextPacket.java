// Stand-in for Minecraft 1.20.1's ClientboundSetTitleTextPacket (stubs/, see README).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
    public String describe() { return "title: " + text; }
}
