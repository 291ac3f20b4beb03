// Stand-in for Minecraft 1.20.1's ClientboundSetTitlesAnimationPacket (stubs/, see README).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Fade timings only change how a title looks, so the console prints nothing for them. */
public class ClientboundSetTitlesAnimationPacket implements Packet<Object> {
    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {}
    public String describe() { return null; }
}
