// Stand-in for Minecraft 1.20.1's Minecraft, the client (stubs/, see README).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.VertexCounter;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final SoundManager sounds = new SoundManager();
    private final ResourceManager resources = new ResourceManager();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The client's own level, and its copy of each server entity but the players, keyed by the server's entity. */
    private Level level;
    private ServerLevel tracked;
    private final Map<Entity, Entity> copies = new HashMap<>();

    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return sounds; }
    public ResourceManager m_91098_() { return resources; }

    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    /** After each server tick, new entities get copies by their type's factory, gone ones lose theirs, and each copy is tracked and ticked. */
    public void tick(ServerLevel from) {
        if (tracked != from) { copies.clear(); tracked = from; level = new Level(null, true); }
        for (var it = copies.entrySet().iterator(); it.hasNext(); ) {
            var pair = it.next();
            if (!from.entities().contains(pair.getKey())) { pair.getValue().m_146870_(); it.remove(); }
        }
        for (Entity e : from.entities()) {
            if (e instanceof Player || copies.containsKey(e)) continue;
            Entity copy = e.getType().m_20615_(level);
            copy.setUUID(e.m_20148_());
            e.trackTo(copy);
            if (level.m_7967_(copy)) copies.put(e, copy);
        }
        copies.forEach(Entity::trackTo);
        for (Entity copy : new ArrayList<>(level.entities())) copy.m_8119_();
    }
    /** Leaving a world stops every sound and drops the copies; the next tick starts over. */
    public void leave() { sounds.stopAll(); copies.clear(); tracked = null; level = null; }

    /** Draws every client copy that has a renderer once from the camera and logs what each drew. */
    @SuppressWarnings("unchecked")
    public void renderAll() {
        if (level == null) return;
        Vec3 eye = f_91063_.m_109153_().m_90583_();
        for (Entity e : level.entities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(e.getType());
            if (renderer == null) continue;
            // Camera-relative, as a frame draws: a cat 20 blocks north of the eye lands at z -20.
            Vec3 at = e.m_20182_().m_82546_(eye);
            PoseStack pose = new PoseStack(); pose.translate(at.f_82479_, at.f_82480_, at.f_82481_);
            VertexCounter out = new VertexCounter();
            // 0xF000F0 is full block and sky light; partial tick 0 draws the last ticked state.
            renderer.m_7392_(e, e instanceof LivingEntity l ? l.f_20883_ : 0, 0, pose, out, 0xF000F0);
            MinecraftServer.log("render " + renderer.getClass().getSimpleName() + " " + e.getType().getId() + ": " + out);
        }
    }
}
