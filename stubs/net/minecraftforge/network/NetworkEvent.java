// Stand-in for Forge 47's NetworkEvent (stubs/, see README).
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** The stand-in has one thread, already the main one, so the work runs at once. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** Every stand-in message has its handler, so nothing else looks at the packet after it. */
        public void setPacketHandled(boolean handled) {}
    }
}
