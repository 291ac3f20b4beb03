// Stand-in for Minecraft 1.20.1's CommandSourceStack (stubs/, see README): a player running a command with cheats on.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    /** Single-player with cheats gives level 4, so every level up to 4 passes. */
    public boolean m_6761_(int level) { return level <= 4; }
    public ServerPlayer m_230896_() { return player; }
    public ServerPlayer m_81375_() throws CommandSyntaxException { return player; }
    public ServerLevel m_81372_() { return player.m_284548_(); }
    public MinecraftServer m_81377_() { return player.m_9236_().m_7654_(); }
    public Vec3 m_81371_() { return player.m_20182_(); }
    public void m_288197_(Supplier<Component> message, boolean broadcast) { MinecraftServer.log("chat: " + message.get()); }
    public void m_81352_(Component message) { MinecraftServer.log("error: " + message.getString()); }
}
