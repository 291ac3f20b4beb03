// Stand-in for Minecraft 1.20.1's EntityAnchorArgument (stubs/, see README).
package net.minecraft.commands.arguments;

public final class EntityAnchorArgument {
    public enum Anchor { EYES }
}
