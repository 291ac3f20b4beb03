// Stand-in for Minecraft 1.20.1's DamageSource (stubs/, see README).
package net.minecraft.world.damagesource;

public class DamageSource {
}
