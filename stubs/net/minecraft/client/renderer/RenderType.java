// Stand-in for Minecraft 1.20.1's RenderType (stubs/, see README).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** The counting buffers draw every type and texture alike, so a type keeps nothing. */
public class RenderType {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(); }
}
