// Stand-in for Minecraft 1.20.1's EntityRenderer (stubs/, see README).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    public abstract ResourceLocation m_5478_(T entity);
    /** The base draws nothing of its own: the stand-in has no name tags or shadows. */
    public void m_7392_(T entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {}
}
