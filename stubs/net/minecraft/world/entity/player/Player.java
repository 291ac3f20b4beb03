// Stand-in for Minecraft 1.20.1's Player (stubs/, see README): game mode and what the player is shown.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    /** survival, creative or spectator. */
    public String gameMode = "survival";
    protected Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }
    public String name() { return name; }
    /**
     * Eyes stay at 1.62 whatever the pose, unlike Minecraft, where crouching lowers them.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions size) { return 1.62f; }
    public boolean m_7500_() { return gameMode.equals("creative"); }
    @Override public boolean m_5833_() { return gameMode.equals("spectator"); }
    /**
     * Logs rather than sends the message.
     */
    public void m_5661_(Component message, boolean actionBar) { MinecraftServer.log((actionBar ? "action bar: " : "chat: ") + message); }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        MinecraftServer.log("sound " + sound.getLocation() + " (" + source.name().toLowerCase() + ") to " + name);
    }
}
