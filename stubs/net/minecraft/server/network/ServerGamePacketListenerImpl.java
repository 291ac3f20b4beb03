// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (stubs/, see README): prints what is sent.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {
        if (packet.describe() != null) MinecraftServer.log(packet.describe());
    }
}
