// Stand-in for Minecraft 1.20.1's RenderType (stubs/, see README).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** Only the texture is kept, so a render line tells the near mesh from the far one. */
public record RenderType(ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
}
