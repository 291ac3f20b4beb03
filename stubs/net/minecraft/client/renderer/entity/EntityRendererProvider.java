// Stand-in for Minecraft 1.20.1's EntityRendererProvider (stubs/, see README).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Builds a renderer once the client starts, as Renderer::new does. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with; the stand-in's renderers need nothing from it. */
    class Context {}
}
