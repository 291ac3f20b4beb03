// Stand-in for Minecraft 1.20.1's SimpleSoundInstance (stubs/, see README).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** One sound to play; the stand-in plays no audio, so pitch is not kept. */
public class SimpleSoundInstance {
    private final SoundEvent event;
    private final float volume;
    private SimpleSoundInstance(SoundEvent event, float volume) { this.event = event; this.volume = volume; }

    public static SimpleSoundInstance m_119755_(SoundEvent event, float pitch, float volume) {
        return new SimpleSoundInstance(event, volume);
    }
    public ResourceLocation getLocation() { return event.getLocation(); }
    public float getVolume() { return volume; }
}
