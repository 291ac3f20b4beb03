// Stand-in for Minecraft 1.20.1's ClientboundStopSoundPacket (stubs/, see README).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** A null name stops every sound of the source. */
public record ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) implements Packet<Object> {
    public String describe() { return "stop sound " + (name == null ? "all" : name) + " (" + source.name().toLowerCase() + ")"; }
}
