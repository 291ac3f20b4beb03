// Stand-in for Forge 47's OnlyIn (stubs/, see README).
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
