// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (stubs/, see README): records and prints what is sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (packet.describe() != null) MinecraftServer.log(packet.describe());
    }
}
