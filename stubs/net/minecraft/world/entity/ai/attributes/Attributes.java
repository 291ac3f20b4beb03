// Stand-in for Minecraft 1.20.1's Attributes (stubs/, see README).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute(20); // max health
    public static final Attribute f_22277_ = new Attribute(32); // follow range
    public static final Attribute f_22278_ = new Attribute(0); // knockback resistance
    public static final Attribute f_22279_ = new Attribute(.1); // movement speed, blocks a tick
    public static final Attribute f_22281_ = new Attribute(1); // attack damage
}
