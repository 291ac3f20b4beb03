// Stand-in for Forge 47's ServerStoppedEvent (stubs/, see README).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
    /** The mod's listener needs nothing from the server, so it isn't kept. */
    public ServerStoppedEvent(MinecraftServer server) {}
}
