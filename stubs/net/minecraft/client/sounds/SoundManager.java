// Stand-in for Minecraft 1.20.1's SoundManager (stubs/, see README).
package net.minecraft.client.sounds;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.server.MinecraftServer;

/** Logs what the client plays and stops; a track plays until it is stopped. */
public class SoundManager {
    private final Set<SimpleSoundInstance> playing = Collections.newSetFromMap(new IdentityHashMap<>());

    public void m_120367_(SimpleSoundInstance sound) {
        playing.add(sound);
        MinecraftServer.log("client plays " + sound.getLocation() + " at volume " + sound.getVolume());
    }
    /** Stopping a sound that is not playing does nothing, so it logs nothing. */
    public void m_120399_(SimpleSoundInstance sound) {
        if (playing.remove(sound)) MinecraftServer.log("client stops " + sound.getLocation());
    }
    public void stopAll() { for (SimpleSoundInstance sound : java.util.List.copyOf(playing)) m_120399_(sound); }
}
