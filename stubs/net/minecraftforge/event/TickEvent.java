// Stand-in for Forge 47's TickEvent (stubs/, see README).
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public enum Phase { START, END }
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        /** The mod's listeners read only the phase, so the server isn't kept. */
        public ServerTickEvent(Phase phase, MinecraftServer server) { super(phase); }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) { super(phase); this.player = player; }
    }
}
