// Stand-in for Minecraft 1.20.1's MobEffect (stubs/, see README).
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
