// Stand-in for Minecraft 1.20.1's SoundSource (stubs/, see README).
package net.minecraft.sounds;

public enum SoundSource { MUSIC, HOSTILE, BLOCKS }
