// Stand-in for Minecraft 1.20.1's Component (stubs/, see README): plain text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
}
