// Stand-in for Forge 47's PacketDistributor (stubs/, see README).
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /** The one client in this process is every player's, so a target needs no more than its kind. */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(); }

    public static class PacketTarget {}
}
