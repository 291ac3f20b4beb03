// Stand-in for Forge 47's SimpleChannel (stubs/, see README).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    /** One message type per class; all the stand-in sends goes to the client, so direction isn't checked. */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        codecs.put(type, new Codec<>(encoder, decoder, handler));
    }

    /** Encodes as the server would, then decodes and handles a fresh copy as the client in this process. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder.accept(message, buffer);
        M received = codec.decoder.apply(buffer);
        buffer.release();
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler.accept(received, () -> context);
    }
}
