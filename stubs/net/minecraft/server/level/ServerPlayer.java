// Stand-in for Minecraft 1.20.1's ServerPlayer (stubs/, see README): a player with a connection; dying respawns it.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** Ticks since death; the host respawns the player after 20, as a client does from its death screen. */
    public int deadTicks;
    @Override public void m_6667_(DamageSource source) { MinecraftServer.log(name() + " died"); }
}
