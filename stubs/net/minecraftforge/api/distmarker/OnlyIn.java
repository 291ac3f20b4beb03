// Stand-in for Forge 47's OnlyIn (stubs/, see README).
package net.minecraftforge.api.distmarker;

/** Marks client-only code such as CatMusic; the stand-in loads both sides in one process. */
public @interface OnlyIn {
    Dist value();
}
