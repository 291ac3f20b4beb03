// Stand-in for Minecraft 1.20.1's Camera (stubs/, see README).
package net.minecraft.client;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;

/** Sits at the eyes of the server's first player, read live on each call. */
public class Camera {
    /** Feet at y 64 see from 65.62. */
    public Vec3 m_90583_() {
        var player = MinecraftServer.current.m_6846_().players().get(0);
        return new Vec3(player.m_20185_(), player.getEyeY(), player.m_20189_());
    }
}
