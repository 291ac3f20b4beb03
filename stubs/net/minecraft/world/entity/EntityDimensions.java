// Stand-in for Minecraft 1.20.1's EntityDimensions (stubs/, see README).
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width, f_20378_;
    private EntityDimensions(float width, float height) { this.width = width; f_20378_ = height; }
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
}
