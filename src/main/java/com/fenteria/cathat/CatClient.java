/*
 * Renders the cat entity from two prebuilt quad meshes, a near one and a far one. Each mesh is
 * loaded once together with its per-quad gesture mask and its fur and glove texture rectangles.
 * Each render looks up a per-entity cache and picks the detail level with hysteresis. It re-poses
 * that level's rig, plus the gesture arm when one is active, whenever the half-tick frame changes.
 * It then streams every unmasked quad, splitting triangles, and draws the arm's quads last.
 */
package com.fenteria.cathat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client renderer for the cat entity with near and far meshes. */
@Mod.EventBusSubscriber(modid = "cathat", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CatClient {
    /** Loads one binary quad mesh, indexes repeated vertex positions, and reads gesture masks and material UVs. */
    static final class Mesh {
        final ResourceLocation texture;
        final float[] vertices, bind;
        final int[] indices;
        final boolean[] gestureMask;
        final float[][] materials = new float[2][];
        Mesh(String name, String skin) throws IOException {
            texture = new ResourceLocation("cathat", "textures/entity/" + skin);
            try (DataInputStream in = new DataInputStream(Minecraft.m_91087_().m_91098_().m_215595_(new ResourceLocation("cathat", name)))) {
            // Each corner holds eight floats: position, u and v, then normal. The count must be a
            // multiple of 4 between 4 and 16000, because every four corners form one quad.
            int n = in.readInt();
            if (n < 4 || n > 16000 || n % 4 != 0) throw new IOException("Invalid Cat quad mesh");
            vertices = new float[n * 8];
            indices = new int[n];
            Map<String, Integer> map = new HashMap<>(); List<float[]> shared = new ArrayList<>();
            for (int i = 0, k; i < n; i++) {
                k = i * 8;
                for (int j = 0; j < 8; j++) vertices[k + j] = in.readFloat();
                // Corners merge only when all three position floats match bit for bit, so 0.0 and
                // -0.0 stay apart; the merged point keeps the first corner's normal.
                String key = Float.floatToIntBits(vertices[k]) + ":" + Float.floatToIntBits(vertices[k+1]) + ":" + Float.floatToIntBits(vertices[k+2]);
                Integer idx = map.get(key);
                if (idx == null) { idx = shared.size(); map.put(key, idx); shared.add(new float[]{vertices[k], vertices[k+1], vertices[k+2], vertices[k+5], vertices[k+6], vertices[k+7]}); }
                // indices maps each file corner to its merged point, while vertices keeps
                // per-corner u and v, so a seam can share a position yet keep two texture
                // coordinates.
                indices[i] = idx;
            }
            // The file is named after the mesh, e.g. cat.mesh becomes cat_gesture_mask.bin, and
            // holds one flag per quad.
            try (DataInputStream masks = new DataInputStream(Minecraft.m_91087_().m_91098_().m_215595_(new ResourceLocation("cathat", name.replace(".mesh", "_gesture_mask.bin"))))) {
                int count = masks.readInt();
                if (count != n / 4) throw new IOException("Gesture mask mismatch");
                gestureMask = new boolean[count];
                for (int i = 0; i < count; i++) gestureMask[i] = masks.readBoolean();
            }
            try (InputStreamReader mapping = new InputStreamReader(Minecraft.m_91087_().m_91098_().m_215595_(new ResourceLocation("cathat", "gesture_materials.json")))) {
                JsonObject root = JsonParser.parseReader(mapping).getAsJsonObject();
                for (int material = 0; material < 2; material++) {
                    // Keys follow the mesh name, e.g. cat_fur and cat_glove, and each holds four
                    // numbers bounding a texture rectangle.
                    JsonArray values = root.getAsJsonArray(name.replace(".mesh", "") + "_" + (material == 0 ? "fur" : "glove"));
                    materials[material] = new float[4];
                    for (int j = 0; j < 4; j++) materials[material][j] = values.get(j).getAsFloat();
                }
            }
            // bind packs six floats per merged point, position then normal, in merged-index order,
            // as the rig's rest data.
            bind = new float[shared.size() * 6];
            for (int i = 0; i < shared.size(); i++) System.arraycopy(shared.get(i), 0, bind, i * 6, 6);
            }
        }
    }
    static final class Cache {
        /** Per-entity rigs, arm meshes and last posed frame for each level of detail. */
        final CatRig[] rigs = new CatRig[2];
        final float[][] arms = new float[2][];
        /**
         * MIN_VALUE matches no real frame, so the first render of each level always poses.
         */
        final long[] frames = { Long.MIN_VALUE, Long.MIN_VALUE };
        int lod; // 0=near mesh, 1=far mesh.
    }
    static class Renderer extends EntityRenderer<CatEntity> {
        /**
         * Weak keys let a cache be dropped once its entity is no longer referenced elsewhere.
         */
        private final Mesh[] meshes; private final Map<CatEntity, Cache> caches = new WeakHashMap<>();
        Renderer(EntityRendererProvider.Context context) {
            super(context); f_114477_ = .4f;
            try { meshes = new Mesh[]{ new Mesh("cat.mesh", "cat.png"), new Mesh("cat_far.mesh", "cat_far.png") }; }
            catch (IOException x) { throw new IllegalStateException("Cannot load Cat models", x); }
        }
        @Override public ResourceLocation m_5478_(CatEntity e) { return meshes[0].texture; }
        /** Emits one vertex blended from three mesh corners with the given weights. */
        private void emitTriangle(VertexConsumer out, PoseStack.Pose pose, Mesh mesh, CatRig rig,
                int light, int a, int b, int c, float wa, float wb, float wc) {
            float[] v = rig.posed;
            // Position and normal come from the posed rig through the merged index, while u and v
            // come from the corner's own file data. With weights summing to 1, (.5, .5, 0) gives
            // the midpoint of a and b.
            int ia = mesh.indices[a] * 6, ib = mesh.indices[b] * 6, ic = mesh.indices[c] * 6;
            float x = wa*v[ia] + wb*v[ib] + wc*v[ic];
            float y = wa*v[ia+1] + wb*v[ib+1] + wc*v[ic+1];
            float z = wa*v[ia+2] + wb*v[ib+2] + wc*v[ic+2];
            float u = wa*mesh.vertices[a*8+3] + wb*mesh.vertices[b*8+3] + wc*mesh.vertices[c*8+3];
            float vv = wa*mesh.vertices[a*8+4] + wb*mesh.vertices[b*8+4] + wc*mesh.vertices[c*8+4];
            float nx = wa*v[ia+3] + wb*v[ib+3] + wc*v[ic+3];
            float ny = wa*v[ia+4] + wb*v[ib+4] + wc*v[ic+4];
            float nz = wa*v[ia+5] + wb*v[ib+5] + wc*v[ic+5];
            out.m_252986_(pose.m_252922_(), x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, vv)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        }
        @Override public void m_7392_(CatEntity e, float yaw, float partial, PoseStack p, MultiBufferSource source, int light) {
            Cache cache = caches.computeIfAbsent(e, k -> new Cache());
            Vec3 eye = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            double distance = e.m_20182_().m_82557_(eye);
            // The gap between 400 and 256 stops an entity near one threshold from switching level
            // every frame.
            if (cache.lod == 0 && distance > 400) cache.lod = 1;
            else if (cache.lod == 1 && distance < 256) cache.lod = 0;
            int lod = cache.lod; Mesh mesh = meshes[lod];
            // Each level builds its own rig from its mesh's bind data the first time that level is
            // drawn.
            if (cache.rigs[lod] == null) cache.rigs[lod] = new CatRig(mesh.bind);
            CatRig rig = cache.rigs[lod];
            float age = e.f_19797_ + partial; float bodyYaw = Mth.m_14189_(partial, e.f_20884_, e.f_20883_);
            // Re-pose at most twice per tick.
            long frame = (long)(age * 2f);
            if (cache.frames[lod] != frame) {
                // Head yaw is measured relative to the body, wrapped, then clamped to ±45; pitch
                // is clamped to ±25.
                float headYaw = Mth.m_14177_(Mth.m_14189_(partial, e.f_20886_, e.f_20885_) - bodyYaw);
                // Modes 8 to 10 ignore the crawl amount.
                rig.pose(age, e.f_267362_.m_267590_(partial) * 1.65f, e.f_267362_.m_267711_(partial),
                        e.mode() == 5, (e.mode() >= 8 && e.mode() <= 10) ? 0f : e.crawlAmount(partial),
                        Mth.m_14036_(headYaw, -45f, 45f), Mth.m_14036_(Mth.m_14179_(partial, e.f_19860_, e.m_146909_()), -25f, 25f),
                        e.m_21324_(partial), e.climbStage());
                // Far arms are stored only in slot 1, so the array passed back for reuse always
                // has the length its level needs; with no gesture the slot is cleared.
                cache.arms[lod] = e.gesture() > 0 ? CatArm.pose(e.gesture(), e.gestureTime(partial), lod == 1, cache.arms[lod], e.knockHeight()) : null; cache.frames[lod] = frame;
            }
            p.m_85836_(); p.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw));
            VertexConsumer out = source.m_6299_(RenderType.m_110458_(mesh.texture));
            PoseStack.Pose pose = p.m_85850_();
            float[] v = rig.posed;
            // Quads whose last two corners coincide are triangles; they are drawn as three quads meeting at the centroid.
            for (int i = 0; i < mesh.indices.length; i += 4) {
                // While a gesture plays, flagged quads are left out and the generated arm is drawn
                // after the mesh.
                if (e.gesture() > 0 && mesh.gestureMask[i / 4]) continue;
                // Equal merged indices at corners 2 and 3 mark a triangle, and corner i + 3 is
                // then not read.
                if (mesh.indices[i + 2] == mesh.indices[i + 3]) {
                    int b = i + 1, c = i + 2;
                    // Each quad runs corner, midpoint, centroid, midpoint: a with a-b and a-c,
                    // then b with b-c and a-b, then c with a-c and b-c.
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 1f, 0f, 0f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, .5f, .5f, 0f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 1f/3f, 1f/3f, 1f/3f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, .5f, 0f, .5f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 0f, 1f, 0f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 0f, .5f, .5f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 1f/3f, 1f/3f, 1f/3f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, .5f, .5f, 0f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 0f, 0f, 1f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, .5f, 0f, .5f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 1f/3f, 1f/3f, 1f/3f);
                    emitTriangle(out, pose, mesh, rig, light, i, b, c, 0f, .5f, .5f);
                } else for (int j = 0; j < 4; j++) { int k = i + j, c = mesh.indices[k] * 6, vi = k * 8;
                out.m_252986_(pose.m_252922_(), v[c], v[c+1], v[c+2]).m_6122_(255,255,255,255)
                   .m_7421_(mesh.vertices[vi+3], mesh.vertices[vi+4]).m_86008_(OverlayTexture.f_118083_)
                   .m_85969_(light).m_252939_(pose.m_252943_(), v[c+3], v[c+4], v[c+5]).m_5752_(); }
            }
            // Gesture arm vertices take their UVs from the fur or glove rectangle of their material.
            float[] arm = cache.arms[lod];
            // Arm records are nine floats long and come four to a quad, following CatArm's layout,
            // and they are drawn under the same body rotation.
            if (e.gesture() > 0 && arm != null) for (int i = 0; i < arm.length; i += 9) {
                // Slot 6 selects fur (0) or glove (1). Entries 0 and 2 bound u and entries 1 and 3
                // bound v, so an arm u of .5 between .2 and .4 lands at .3.
                float[] material = mesh.materials[(int)arm[i+6]];
                out.m_252986_(pose.m_252922_(), arm[i], arm[i+1], arm[i+2]).m_6122_(255,255,255,255)
                   .m_7421_(Mth.m_14179_(arm[i+7], material[0], material[2]), Mth.m_14179_(arm[i+8], material[1], material[3]))
                   .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), arm[i+3], arm[i+4], arm[i+5]).m_5752_();
            }
            // Popping here keeps the body rotation out of the base renderer's drawing.
            p.m_85849_(); super.m_7392_(e, yaw, partial, p, source, light);
        }
    }

    /**
     * Runs on the client mod bus and pairs the cat entity type with the renderer constructor.
     */
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(CatHat.CAT.get(), Renderer::new);
    }
}
