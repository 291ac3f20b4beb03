// Stand-in for Minecraft 1.20.1's Attributes (stubs/, see README).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health", 20);
    public static final Attribute f_22277_ = new Attribute("follow_range", 32);
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0);
    public static final Attribute f_22279_ = new Attribute("movement_speed", .1);
    public static final Attribute f_22281_ = new Attribute("attack_damage", 1);
}
