/*
 * Carries one music cue, a track name and a volume, from the server to a single player's client,
 * where CatMusic receives it on the main thread. register must run before start or stop sends
 * anything. stop is a cue with an empty track and zero volume.
 */
package com.fenteria.cathat;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Server to client music cue for a single player. */
final class CatAudio {
    record Cue(String track, float volume) {}

    /**
     * Both sides must report protocol "4"; a peer with any other value is refused the channel.
     */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cathat", "audio"), () -> "4",
            "4"::equals, "4"::equals);

    static void register() {
        CHANNEL.registerMessage(0, Cue.class, (cue, buffer) -> {
            // Writes the track with a limit of 32 and then the volume; decode reads the same
            // fields in the same order.
            buffer.m_130072_(cue.track, 32);
            buffer.writeFloat(cue.volume);
        }, CatAudio::decode, CatAudio::receive, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    static Cue decode(FriendlyByteBuf buffer) {
        return new Cue(buffer.m_130136_(32), buffer.readFloat());
    }

    static void receive(Cue message, Supplier<NetworkEvent.Context> context) {
        // The handler is queued onto the main thread, and only on the client does it reach
        // CatMusic.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CatMusic.accept(message)));
        context.get().setPacketHandled(true);
    }

    static void start(ServerPlayer player, String track, float volume) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new Cue(track, volume));
    }

    static void stop(ServerPlayer player) {
        start(player, "", 0f);
    }
}
