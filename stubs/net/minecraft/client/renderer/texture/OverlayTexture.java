// Stand-in for Minecraft 1.20.1's OverlayTexture (stubs/, see README).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt or flash tint; the counting buffers ignore overlays, so any fixed value serves. */
    public static final int f_118083_ = 0;
}
