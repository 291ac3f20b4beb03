// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (stubs/, see README): netty's ByteBuf underneath.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf buf;
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    /** Length as an int prefix, then UTF-8; a name over maxLength characters is refused on both ends. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException(text.length() + " characters, over " + maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }
    public String m_130136_(int maxLength) {
        int length = buf.readInt();
        if (length < 0 || length > maxLength * 3) throw new IllegalStateException("bad length " + length);
        String text = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) throw new IllegalStateException(text.length() + " characters, over " + maxLength);
        return text;
    }
    public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public boolean release() { return buf.release(); }
}
