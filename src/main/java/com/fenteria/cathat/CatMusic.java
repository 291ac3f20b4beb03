/*
 * Keeps at most one client music instance: each cue releases the instance held in current via
 * m_120399_, then builds one from the cue's registered track and volume and passes it to
 * m_120367_.
 */
package com.fenteria.cathat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class CatMusic {
    private static SimpleSoundInstance current;

    static void accept(CatAudio.Cue cue) {
        final SoundManager sounds = Minecraft.m_91087_().m_91106_();
        if (current != null) {
            sounds.m_120399_(current);
            current = null;
        }
        var track = cue.track();
        if (track.isEmpty()) return;
        var event = CatHat.AUDIO.get(track);
        // Empty or unregistered tracks and NaN or infinite volumes stop here, leaving current
        // null.
        if (event == null || !Float.isFinite(cue.volume())) return;
        current = SimpleSoundInstance.m_119755_(event.get(), 1F, Mth.m_14036_(cue.volume(), 0F, 1F));
        sounds.m_120367_(current);
    }
}
