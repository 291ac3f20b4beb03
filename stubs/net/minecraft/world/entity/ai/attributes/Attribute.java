// Stand-in for Minecraft 1.20.1's Attribute (stubs/, see README).
package net.minecraft.world.entity.ai.attributes;

/** A class, not a record: two attributes with the same default stay two keys. */
public class Attribute {
    private final double defaultValue;
    Attribute(double defaultValue) { this.defaultValue = defaultValue; }
    public double defaultValue() { return defaultValue; }
}
