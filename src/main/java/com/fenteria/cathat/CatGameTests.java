/*
 * Runs in-world game tests for the cathat mod, covering both rules that are checked as pure
 * function results and behaviour that is checked in a live server level. Some tests call static
 * helpers directly with fixed inputs: freeze and approach thresholds, mesh and rig output, arm
 * gestures, and packet decoding. Others build small block layouts inside the "empty" or
 * "climb_test" templates, create a CatEntity, and then drive its climbing or visit logic for a
 * fixed number of ticks. The clearSky helper and an inline mesh reader are shared by several
 * tests. Rig and arm tests also write raw float dumps named cat-preview-*.bin and cat-arm-*.bin
 * into the process working directory.
 */
package com.fenteria.cathat;

import com.mojang.brigadier.tree.CommandNode;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("cathat")
@PrefixGameTestTemplate(false)
public class CatGameTests {
    /**
     * Clears the column that runs from relative straight up to the top of the level, so that later
     * sky-exposure checks (CatExterior.outside) see open air above the spot. The x and z of the
     * column stay fixed, and only y changes.
     */
    static void clearSky(GameTestHelper helper, BlockPos relative) {
        BlockPos base = helper.m_177449_(relative);
        ServerLevel level = helper.m_177100_();
        // The bound from m_151558_ is exclusive, so the loop stops one below it; a base already at
        // or above that bound leaves the column untouched.
        for (int y = base.m_123342_(); y < level.m_151558_(); y++) {
            BlockPos position = new BlockPos(base.m_123341_(), y, base.m_123343_());
            // Blocks that already pass m_60795_ are skipped, so only the other blocks are
            // overwritten with the default state of f_50016_.
            if (!level.m_8055_(position).m_60795_()) {
                level.m_7731_(position, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 40)
    public static void freezeRules(GameTestHelper helper) {
        // The four checks bracket the tolerance of movementBreaksFreeze: with a third argument of
        // 419, even a two-block move is allowed; with 394, a move of 0.29 is allowed but 0.31
        // breaks the freeze, and the same holds for a vertical move of 0.31.
        helper.m_246336_(!CatEntity.movementBreaksFreeze(Vec3.f_82478_, new Vec3(2, 0, 0), 419),
                "Reaction allowance must permit movement");
        helper.m_246336_(!CatEntity.movementBreaksFreeze(Vec3.f_82478_, new Vec3(0.29, 0, 0), 394),
                "Small movement tolerance");
        helper.m_246336_(CatEntity.movementBreaksFreeze(Vec3.f_82478_, new Vec3(0.31, 0, 0), 394),
                "Walking must trigger chase");
        helper.m_246336_(CatEntity.movementBreaksFreeze(Vec3.f_82478_, new Vec3(0, 0.31, 0), 394),
                "Jumping must trigger chase");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 40)
    public static void crawlAndReload(GameTestHelper helper) {
        // The cat is created but never added to the level, so all of its methods here run without
        // any world ticking.
        CatEntity cat = CatHat.CAT.get().m_20615_(helper.m_177100_());
        helper.m_246336_(cat != null, "Entity must be registered");
        helper.m_246336_(cat.m_6972_(Pose.STANDING).f_20378_ > 3.0F,
                "Standing collision height");
        // Crawling must shrink the STANDING dimensions from a height above 3 to a height below 1,
        // and clearing the flag must bring the full height back, so the collision box follows the
        // flag and not the pose argument.
        cat.setCrawling(true);
        helper.m_246336_(cat.m_6972_(Pose.STANDING).f_20378_ < 1.0F,
                "Crawl must fit a one-block gap");
        cat.setCrawling(false);
        helper.m_246336_(cat.m_6972_(Pose.STANDING).f_20378_ > 3.0F,
                "Standing must restore collision");

        // This tag imitates a save taken mid-round, with Mode 4 and 120 ticks of Phase, so the
        // test can check how m_7378_ normalises the state when it loads.
        CompoundTag saved = new CompoundTag();
        saved.m_128379_("Bound", true);
        saved.m_128405_("Mode", 4);
        saved.m_128405_("Phase", 120);
        saved.m_128405_("Round", 2);
        cat.m_7378_(saved);
        // Mode 4 on disk must come back as mode() 3, so a reload does not resume the saved mode
        // directly.
        helper.m_246336_(cat.mode() == 3,
                "Reload must restart warning instead of silent freeze");
        CompoundTag persisted = new CompoundTag();
        cat.m_7380_(persisted);
        helper.m_246336_(persisted.m_128451_("Round") == 2, "Completed rounds must persist");
        // Phase is not kept at its saved 120; after the reload it is written back as 100, while
        // Round 2 is written back unchanged.
        helper.m_246336_(persisted.m_128451_("Phase") == 100,
                "Reload must allow five seconds before music");
        cat.m_146870_();
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 60)
    public static void textureAndRig(GameTestHelper helper) throws Exception {
        // The PNG on the classpath must decode to an image of at least 512 by 256. A missing
        // resource or undecodable data fails the check, because it leaves the image null.
        try (InputStream input = CatGameTests.class.getResourceAsStream("/assets/cathat/textures/entity/cat.png")) {
            BufferedImage image = ImageIO.read(input);
            helper.m_246336_(image != null && image.getWidth() >= 512 &&
                            image.getHeight() >= 256,
                    "Packaged texture must completely decode");
        }
        float[] bind;
        // The mesh file starts with a vertex count, followed by eight floats per vertex. The rig's
        // bind array keeps six of them, so for a count of n it has length 6n, and vertex v starts
        // at index 6v.
        try (DataInputStream input = new DataInputStream(CatGameTests.class.getResourceAsStream("/assets/cathat/cat.mesh"))) {
            int count = input.readInt();
            bind = new float[count * 6];
            for (int v = 0; v < count; v++) {
                int i = v * 6;
                bind[i] = input.readFloat();
                bind[i + 1] = input.readFloat();
                bind[i + 2] = input.readFloat();
                // Floats four and five of each vertex are read only to move past them and are left
                // out of the bind array.
                input.readFloat();
                input.readFloat();
                bind[i + 3] = input.readFloat();
                bind[i + 4] = input.readFloat();
                bind[i + 5] = input.readFloat();
            }
        }
        CatRig rig = new CatRig(bind);
        float[] previous = null;
        // Frame indices pick the pose arguments: 0 idle, 1 and 2 walk, 3 run, 4 and 5 crawl, 6
        // attack. Each name is also the suffix of the preview file for that frame.
        String[] names = {"idle", "walk_a", "walk_b", "run",
                "crawl_a", "crawl_b", "attack"};
        for (int frame = 0; frame < names.length; frame++) {
            // Crawl weight is 1 only for frames 4 and 5, and phase is 3.8 only for frames 2 and 5.
            // The run flag is set only on frame 3, the sixth argument is 15 only on idle, and the
            // eighth is 0.5 only on attack.
            float crawl = frame == 4 || frame == 5 ? 1F : 0F;
            float phase = frame == 2 || frame == 5 ? 3.8F : 0.6F;
            rig.pose(30F, phase, frame == 0 ? 0F : 0.6F,
                    frame == 3, crawl, frame == 0 ? 15F : 0F, 0F,
                    frame == 6 ? 0.5F : 0F, 0);
            float minimum = 999F;
            float maximum = -999F;
            for (int i = 0; i < rig.posed.length; i++) {
                helper.m_246336_(Float.isFinite(rig.posed[i]),
                        "Rig must produce finite positions and normals");
                // Component 1 of each six-float vertex is the height. Tracking its minimum and
                // maximum gives each frame's vertical extent for the ground and ceiling checks.
                if (i % 6 == 1) {
                    minimum = Math.min(minimum, rig.posed[i]);
                    maximum = Math.max(maximum, rig.posed[i]);
                }
            }

            helper.m_246336_(minimum >= -0.001F, "Feet must stay above ground");
            helper.m_246336_(maximum < 3.5F, "Animated model bounds must remain stable");
            // Only the two crawl frames must fit under a ceiling of about 0.9, which matches the
            // crawling collision height below 1 checked in crawlAndReload.
            if (crawl == 1F)
                helper.m_246336_(maximum <= 0.901F, "Crawling visuals must fit below a one-block ceiling");
            // previous is non-null here only because frames 0 and 1 ran first.
            if (frame == 2) {
                // Frames 1 and 2 differ only in phase (0.6 against 3.8), so the largest change in
                // the first three components of any vertex measures how far the walk cycle moves
                // the joints.
                float delta = 0F;
                for (int i = 0; i < rig.posed.length; i++) {
                    if (i % 6 < 3)
                        delta = Math.max(delta, Math.abs(rig.posed[i] - previous[i]));
                }
                helper.m_246336_(delta > 0.1F, "Walk joints must move between phases");
            }
            // A clone is kept so the snapshot stays separate from rig.posed, whatever the next
            // pose call does to that array.
            previous = rig.posed.clone();
            // Each frame's posed floats are written as raw big-endian values to a file in the
            // working directory, and an existing file of the same name is overwritten.
            try (DataOutputStream output = new DataOutputStream(new FileOutputStream("cat-preview-" + names[frame] + ".bin"))) {
                for (float value : rig.posed) output.writeFloat(value);
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 40)
    public static void lodAndAudioPacket(GameTestHelper helper) throws Exception {
        // Only the leading vertex count of each mesh is read; the vertex data is not needed for
        // these budget checks.
        int near, far;
        try (DataInputStream input = new DataInputStream(CatGameTests.class.getResourceAsStream("/assets/cathat/cat.mesh"))) {
            near = input.readInt();
        }
        try (DataInputStream input = new DataInputStream(CatGameTests.class.getResourceAsStream("/assets/cathat/cat_far.mesh"))) {
            far = input.readInt();
        }
        // Both counts must be multiples of 4 (whole quads) and stay under 10,000 for the near mesh
        // and 2,000 for the far one.
        helper.m_246336_(near % 4 == 0 &&
                far % 4 == 0, "LOD meshes must contain complete quads");
        helper.m_246336_(near < 10_000 && far < 2_000, "Render vertex budgets must stay low");
        // Integer division applies here: with a near count of 6,000, the far mesh must have fewer
        // than 2,000 vertices.
        helper.m_246336_(far < near / 3, "Distant LOD must be much cheaper");

        FriendlyByteBuf packet = new FriendlyByteBuf(Unpooled.buffer());
        // The string, limited to 32, is written before the float, so CatAudio.decode must read the
        // fields in the same order for the track and volume to survive.
        packet.m_130072_("freeze_music", 32);
        packet.writeFloat(0.85F);
        CatAudio.Cue cue = CatAudio.decode(packet);
        helper.m_246336_(cue.track().equals("freeze_music") &&
                        Math.abs(cue.volume() - 0.85F) < 0.0001F,
                "Client music cue must preserve track and volume");
        // The buffer comes from Unpooled, and this call releases it once decoding is done.
        packet.release();
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "climb_test", m_177042_ = 180)
    public static void cappedPillarClimb(GameTestHelper helper) {
        // Builds a single column of f_50069_ at x 7, z 7 from y 1 to 5, and then a 3 by 3 cap of
        // f_50542_ at y 6 that overhangs the column by one block on every side.
        for (int y = 1; y <= 5; y++) {
            helper.m_177245_(new BlockPos(7, y, 7), Blocks.f_50069_);
        }
        for (int x = 6; x <= 8; x++) {
            for (int z = 6; z <= 8; z++) {
                helper.m_177245_(new BlockPos(x, 6, z), Blocks.f_50542_);
            }
        }
        // The start sits at x 8, right beside the column and under the overhang. The target is the
        // centre-bottom of the block above the cap, raised by 0.02.
        BlockPos start = helper.m_177449_(new BlockPos(8, 1, 7));
        BlockPos top = helper.m_177449_(new BlockPos(7, 7, 7));
        Vec3 target = Vec3.m_82539_(top).m_82520_(0, 0.02, 0);
        List<BlockPos> route = CatClimber.plan(
                helper.m_177100_(), start, target);
        helper.m_246336_(!route.isEmpty(), "Capped pillar must have a climbing route");
        // The cap reaches x 8, so a route that ever reaches x 9 must have stepped out past the
        // overhang rather than climbing straight through it.
        helper.m_246336_(route.stream().anyMatch(p -> p.m_123341_() >= helper.m_177449_(new BlockPos(9, 0, 7)).m_123341_()),
                "Route must go around the wider cap");
        helper.m_246336_(route.get(route.size() - 1).m_123342_() >= top.m_123342_(),
                "Route must reach above the cap");
        CatEntity cat = CatHat.CAT.get().m_20615_(helper.m_177100_());
        // The cat is first placed at a cleared outdoor spot before it is added to the level,
        // because exteriorAndApproachRules shows that m_7967_ refuses a cat positioned under
        // cover.
        clearSky(helper, new BlockPos(1, 8, 1));
        BlockPos outdoor = helper.m_177449_(new BlockPos(1, 8, 1));
        cat.m_7678_(outdoor.m_123341_() + 0.5, outdoor.m_123342_(), outdoor.m_123343_() + 0.5, 0, 0);
        helper.m_177100_().m_7967_(cat);
        // Once the cat has been added, it is moved to the climb start just beside the column and
        // 0.02 above the block boundary.
        cat.m_7678_(start.m_123341_() + 0.5, start.m_123342_() + 0.02, start.m_123343_() + 0.5, 0, 0);
        CatClimber mover = new CatClimber();
        // A one-element-per-flag array is used because the per-tick lambda can only capture
        // effectively final variables, and it must still remember that stage 2 (hanging) and stage
        // 3 (pull-up) each appeared at some tick.
        boolean[] seen = new boolean[2];
        helper.m_177423_(() -> {
            mover.tick(cat, target);
            seen[0] |= cat.climbStage() == 2;
            seen[1] |= cat.climbStage() == 3;
            // The climb finishes once the cat is no more than 0.12 below the target height and
            // m_82557_ to the target is under 2.0. Only then are the stage flags checked and the
            // cat removed; if that never happens, the 180-tick limit fails the test.
            if (cat.m_20186_() >= target.f_82480_ - 0.12 && cat.m_20182_().m_82557_(target) < 2.0) {
                helper.m_246336_(seen[0], "Must use under-ledge hanging");
                helper.m_246336_(seen[1], "Must use a pull-up at the ledge");
                cat.m_146870_();
                helper.m_177412_();
            }
        });
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 60)
    public static void houseTemplatesAndWorldgen(GameTestHelper helper) {
        StructureTemplateManager manager = helper.m_177100_().m_215082_();
        // Every name in CatStructures.NAMES must load as cathat:<name> with a size of at least 15
        // by 12 by 13.
        for (String name : CatStructures.NAMES) {
            Optional<StructureTemplate> template = manager.m_230407_(new ResourceLocation("cathat", name));
            helper.m_246336_(template.isPresent(), "House template must load: " + name);
            Vec3i size = template.get().m_163801_();
            helper.m_246336_(size.m_123341_() >= 15 && size.m_123342_() >= 12 && size.m_123343_() >= 13,
                    "House must have room-sized dimensions");
        }
        // Both lookups use the cathat namespace: cat_house in the structure registry and
        // cat_houses in the structure set registry.
        Registry<Structure> structures = helper.m_177100_().m_9598_().m_175515_(Registries.f_256944_);
        helper.m_246336_(structures.m_7745_(new ResourceLocation("cathat", "cat_house")) != null,
                "Natural house structure must register");
        Registry<StructureSet> sets = helper.m_177100_().m_9598_().m_175515_(Registries.f_256998_);
        helper.m_246336_(sets.m_7745_(new ResourceLocation("cathat", "cat_houses")) != null, "Natural random-spread placement must register");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 60)
    public static void climbingPoses(GameTestHelper helper) throws Exception {
        // Uses the same mesh layout as textureAndRig, with eight floats per vertex and six kept.
        float[] bind;
        try (DataInputStream input = new DataInputStream(CatGameTests.class.getResourceAsStream("/assets/cathat/cat.mesh"))) {
            int count = input.readInt();
            bind = new float[count * 6];
            for (int v = 0; v < count; v++) {
                int i = v * 6;
                bind[i] = input.readFloat();
                bind[i + 1] = input.readFloat();
                bind[i + 2] = input.readFloat();
                input.readFloat();
                input.readFloat();
                bind[i + 3] = input.readFloat();
                bind[i + 4] = input.readFloat();
                bind[i + 5] = input.readFloat();
            }
        }
        CatRig rig = new CatRig(bind);
        // Only the last pose argument varies here, over climb stages 1 to 3; the other arguments
        // stay those of a mid-walk pose.
        for (int stage = 1; stage <= 3; stage++) {
            rig.pose(30F, 0.6F, 0.6F, false, 0F, 0F, 0F, 0F, stage);
            for (float value : rig.posed)
                helper.m_246336_(Float.isFinite(value),
                        "Climbing joints must remain finite");
            try (DataOutputStream output = new DataOutputStream(new FileOutputStream("cat-preview-climb_" + stage + ".bin"))) {
                for (float value : rig.posed) output.writeFloat(value);
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 60)
    public static void nativeHouseGeneration(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("cathat", "cat_house"));
        ChunkGenerator generator = level.m_7726_().m_8481_();
        // Generates a start for the chunk that contains the test origin, with a biome filter that
        // accepts every biome, so the only things that can block placement are the structure's own
        // rules and the terrain.
        StructureStart start = structure.m_226596_(level.m_9598_(), generator,
                generator.m_62218_(), level.m_7726_().m_214994_(),
                level.m_215082_(), level.m_7328_(),
                new ChunkPos(helper.m_177449_(BlockPos.f_121853_)),
                0, level, biome -> true);
        helper.m_246336_(start.m_73603_(),
                "Native house world generation must produce a valid start");
        helper.m_246336_(!start.m_73602_().isEmpty(),
                "Native house generation must include a house piece");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "climb_test", m_177042_ = 100)
    public static void doorKnockAndOpen(GameTestHelper helper) {
        // Over x and z from 4 to 10, this lays a floor at y 0 and clears y 1 to 5, except for a
        // strip at y 3 over z 6 to 8 that forms a low roof above the door row. The columns from y
        // 6 upward are cleared to the sky.
        for (int x = 4; x <= 10; x++) {
            for (int z = 4; z <= 10; z++) {
                clearSky(helper, new BlockPos(x, 6, z));
                helper.m_177245_(new BlockPos(x, 0, z), Blocks.f_50069_);
                for (int y = 1; y <= 5; y++) {
                    helper.m_177245_(new BlockPos(x, y, z), y == 3 && z >= 6 && z <= 8 ? Blocks.f_50069_ : Blocks.f_50016_);
                }
            }
        }
        // The lower half uses the default state of f_50154_, and the upper half is the same state
        // with the UPPER half value, so the two halves form one closed door.
        BlockPos pos = new BlockPos(7, 1, 7);
        BlockState state = Blocks.f_50154_.m_49966_();
        helper.m_177100_().m_7731_(helper.m_177449_(pos), state, 2);
        helper.m_177100_().m_7731_(helper.m_177449_(pos.m_7494_()),
                state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 2);
        BlockPos absolute = helper.m_177449_(pos);
        helper.m_246336_(CatVisits.matches(helper.m_177100_(), absolute, false),
                "Door state must remain closed oak: " +
                        helper.m_177100_().m_8055_(absolute));
        // The reference point lies three blocks toward negative z from the door, on the open side
        // away from the roof strip. The final argument false selects the door surface, while
        // tallWindowFloat passes true for a window.
        CatVisits.Surface surface = CatVisits.surface(helper.m_177100_(),
                absolute, Vec3.m_82512_(absolute).m_82520_(0, 0, -3), false);
        helper.m_246336_(surface != null, "Closed wooden door needs a clear interaction surface");
        CatEntity cat = CatHat.CAT.get().m_20615_(helper.m_177100_());
        cat.m_7678_(surface.stand().f_82479_, surface.stand().f_82480_, surface.stand().f_82481_, 0, 0);
        cat.beginVisit(surface, false);
        helper.m_246336_(!cat.crawling() && cat.m_6972_(Pose.STANDING).f_20378_ > 3,
                "Door interaction must always stand");
        helper.m_246336_(CatExterior.outside(helper.m_177100_(), cat.m_20182_()),
                "Door appearance must be outside");
        // After 60 visit ticks the knock gesture (2) must be active while the door is still shut.
        for (int t = 0; t < 60; t++) cat.tickVisit(null);
        helper.m_246336_(cat.gesture() == 2, "Door knock must use a closed fist gesture");
        helper.m_246336_(!helper.m_177100_().m_8055_(absolute)
                        .m_61143_(DoorBlock.f_52727_),
                "Door stays closed during knocks");
        // After a further 65 ticks (125 in total), both halves must be open and m_20068_ must be
        // cleared again.
        for (int t = 0; t < 65; t++) cat.tickVisit(null);
        helper.m_246336_(helper.m_177100_().m_8055_(absolute)
                        .m_61143_(DoorBlock.f_52727_),
                "Door opens after knocking");
        helper.m_246336_(helper.m_177100_().m_8055_(absolute.m_7494_())
                        .m_61143_(DoorBlock.f_52727_), "Both door halves open");
        helper.m_246336_(!cat.m_20068_(), "Interaction must restore gravity");
        cat.m_146870_();
        // Replacing the lower half with f_50166_ must make matches return false for the same
        // position.
        helper.m_177245_(pos, Blocks.f_50166_);
        helper.m_246336_(!CatVisits.matches(helper.m_177100_(), absolute, false),
                "Iron doors must remain secure like vanilla villager doors");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "climb_test", m_177042_ = 100)
    public static void tallWindowFloat(GameTestHelper helper) {
        // Clears every column of the 7 by 7 area from y 12 upward.
        for (int x = 4; x <= 10; x++)
            for (int z = 4; z <= 10; z++) clearSky(helper, new BlockPos(x, 12, z));
        BlockPos pos = new BlockPos(7, 8, 7);
        helper.m_177245_(pos, Blocks.f_50058_);
        BlockPos absolute = helper.m_177449_(pos);
        // The window sits at y 8, and the reference point is 6 below and 3 toward negative z from
        // it, so the stand point must be worked out well above the reference.
        CatVisits.Surface surface = CatVisits.surface(helper.m_177100_(),
                absolute, Vec3.m_82512_(absolute).m_82520_(0, -6, -3), true);
        helper.m_246336_(surface != null,
                "Tall glass window needs a clear interaction surface");
        CatEntity cat = CatHat.CAT.get().m_20615_(helper.m_177100_());
        // Starting four blocks below the stand point forces the visit to float the cat up to
        // window height.
        cat.m_7678_(surface.stand().f_82479_, surface.stand().f_82480_ - 4, surface.stand().f_82481_, 0, 0);
        cat.beginVisit(surface, false);
        helper.m_246336_(cat.m_20068_(), "Tall windows must allow hovering");
        // This cat is never added to the level, so its own tick does not move it; each loop
        // applies the velocity that tickVisit sets through m_6478_ by hand.
        for (int t = 0; t < 30; t++) {
            cat.tickVisit(null);
            cat.m_6478_(MoverType.SELF,
                    cat.m_20184_());
        }
        // After 30 ticks the cat must be within a squared distance of 0.05 of the stand point,
        // which is roughly 0.22 blocks.
        helper.m_246336_(cat.m_20182_().m_82557_(surface.stand()) < 0.05, "Floating must reach the window height");
        helper.m_246336_(cat.gesture() == 2, "Window interaction uses the fist knock");
        helper.m_246336_(helper.m_177100_().m_8055_(absolute)
                .m_60713_(Blocks.f_50058_), "Window must stay intact");
        cat.m_146870_();
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 60)
    public static void visitAnimationPoses(GameTestHelper helper) throws Exception {
        float[] bind;
        try (DataInputStream input = new DataInputStream(CatGameTests.class.getResourceAsStream("/assets/cathat/cat.mesh"))) {
            int count = input.readInt();
            bind = new float[count * 6];
            for (int v = 0; v < count; v++) {
                int i = v * 6;
                bind[i] = input.readFloat();
                bind[i + 1] = input.readFloat();
                bind[i + 2] = input.readFloat();
                input.readFloat();
                input.readFloat();
                bind[i + 3] = input.readFloat();
                bind[i + 4] = input.readFloat();
                bind[i + 5] = input.readFloat();
            }
        }
        CatRig rig = new CatRig(bind);
        // Covers both gestures (1 and 2), each at ticks 2 and 12, and pairs each arm dump with a
        // body preview in a neutral pose.
        for (int g = 1; g <= 2; g++)
            for (int t : new int[]{2, 12}) {
                rig.pose(30F, 0F, 0F, false, 0F, 0F, 0F, 0F, 0);
                try (DataOutputStream output = new DataOutputStream(new FileOutputStream("cat-preview-visit_" + g + "_" + t + ".bin"))) {
                    for (float v : rig.posed) output.writeFloat(v);
                }
                float[] arm = CatArm.pose(g, t, false);
                // Arm data uses nine floats per vertex, so 36 floats make one complete four-vertex
                // quad.
                helper.m_246336_(arm.length % 36 == 0, "Gesture arm must contain complete quads");
                for (float v : arm) helper.m_246336_(Float.isFinite(v),
                        "Gesture parts must remain finite");
                try (DataOutputStream output = new DataOutputStream(new FileOutputStream("cat-arm-" + g + "_" + t + ".bin"))) {
                    for (float v : arm) output.writeFloat(v);
                }
            }
        float[] wave = CatArm.pose(1, 30F, false);
        // The result for gesture 2 at tick 30 is thrown away; only the call itself is exercised
        // here.
        CatArm.pose(2, 30F, false);
        float waveTop = 0F;
        // Steps through the wave pose nine floats at a time and keeps the greatest component-1
        // height among vertices whose component 6 equals 1.
        for (int j = 0; j < wave.length; j += 9)
            if (wave[j + 6] == 1F) waveTop = Math.max(waveTop, wave[j + 1]);
        helper.m_246336_(waveTop > 2.3F, "Wave must raise an open hand visibly above the elbow");
        // Passing true must more than halve the float count: a near wave of 720 floats allows at
        // most 359 in the distant form.
        helper.m_246336_(CatArm.pose(1, 30F, true).length < wave.length / 2, "Distant gesture must use lower geometry");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 40)
    public static void interactionCommands(GameTestHelper helper) {
        // Walks the server's command tree from its root down to the cathat literal, and then
        // checks each expected subcommand by name.
        CommandNode<CommandSourceStack> root = helper.m_177100_().m_7654_().m_129892_().m_82094_().getRoot().getChild("cathat");
        helper.m_246336_(root != null, "Cat command root registers");
        for (String node : new String[]{"stalk", "wave", "open_door", "neighborhood", "structure", "start", "clear", "timer", "soundtest"})
            helper.m_246336_(root.getChild(node) != null,
                    "Missing command: " + node);
        // knock has no action of its own in this check; it must have both a door child and a
        // window child.
        helper.m_246336_(root.getChild("knock").getChild("door") != null &&
                root.getChild("knock").getChild("window") != null,
                "Both knock commands register");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "climb_test", m_177042_ = 60)
    public static void exteriorAndApproachRules(GameTestHelper helper) {
        // Clearing the column above the roof makes the roof block the only cover over the inside
        // point. The outdoor point gets its own cleared column.
        clearSky(helper, new BlockPos(7, 7, 7));
        clearSky(helper, new BlockPos(3, 8, 3));
        BlockPos roof = new BlockPos(7, 6, 7);
        helper.m_177245_(roof, Blocks.f_50069_);
        // The inside point is three blocks below the roof at (7,6,7), which is local y 3.
        Vec3 inside = Vec3.m_82539_(helper.m_177449_(roof.m_6625_(3)));
        helper.m_246336_(!CatExterior.outside(helper.m_177100_(), inside),
                "A covered room must never count as outside");
        Vec3 outside = Vec3.m_82539_(helper.m_177449_(new BlockPos(3, 8, 3)));
        helper.m_246336_(CatExterior.outside(helper.m_177100_(), outside),
                "An outdoor spot must pass");
        // The vanish distance falls between 3.9 and 4.1 blocks along a single axis.
        helper.m_246336_(CatExterior.approached(Vec3.f_82478_, new Vec3(3.9, 0, 0)),
                "Approaching within four blocks must trigger vanish");
        helper.m_246336_(!CatExterior.approached(Vec3.f_82478_, new Vec3(4.1, 0, 0)),
                "Distant players must not trigger vanish");
        CatEntity cat = CatHat.CAT.get().m_20615_(helper.m_177100_());
        cat.m_7678_(inside.f_82479_, inside.f_82480_, inside.f_82481_, 0, 0);
        // m_7967_ must return false for a cat positioned under the roof, so spawning there is
        // rejected.
        helper.m_246336_(!helper.m_177100_().m_7967_(cat), "Summon and spawn-egg appearances inside houses must be rejected");
        CatEntity.blindApproaching(cat);
        // The effect must have a duration of exactly 40 ticks, which is two seconds at 20 ticks
        // per second.
        helper.m_246336_(cat.m_21124_(MobEffects.f_19610_).m_19557_() == 40, "Blindness must last exactly two seconds");
        cat.m_146870_();
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 100)
    public static void neighborhoodGeneration(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("cathat", "cat_neighborhood"));
        helper.m_246336_(structure != null, "Natural neighborhood must register");
        ChunkGenerator generator = level.m_7726_().m_8481_();
        StructureStart start = structure.m_226596_(level.m_9598_(), generator,
                generator.m_62218_(), level.m_7726_().m_214994_(),
                level.m_215082_(), level.m_7328_(),
                new ChunkPos(helper.m_177449_(BlockPos.f_121853_)),
                0, level, biome -> true);
        helper.m_246336_(start.m_73603_(),
                "Neighborhood generation must produce a valid start");
        // The generated start must hold at least 20 pieces, and the failure message reports the
        // actual count.
        helper.m_246336_(start.m_73602_().size() >= 20,
                "Natural neighborhood must contain many connected houses: " +
                        start.m_73602_().size());
        helper.m_246336_(CatNeighborhood.HOUSES == 64, "Command neighborhood needs 64 houses");
        BlockPos first = CatNeighborhood.plotOrigin(BlockPos.f_121853_, 0);
        BlockPos last = CatNeighborhood.plotOrigin(BlockPos.f_121853_, 63);
        // The first and last plots are 224 blocks apart on both axes. With 64 houses this fits an
        // 8 by 8 grid spaced 32 apart (7 times 32 = 224), and the last 32-wide lot brings the span
        // to 256.
        helper.m_246336_(last.m_123341_() - first.m_123341_() == 224 && last.m_123343_() - first.m_123343_() == 224,
                "Neighborhood grid must cover 256x256 blocks");
        for (String name : CatStructures.NAMES) {
            // Each lot template neighborhood_<name> must be exactly 32 wide along x, which matches
            // the plot spacing.
            Optional<StructureTemplate> template = level.m_215082_().m_230407_(new ResourceLocation("cathat", "neighborhood_" + name));
            helper.m_246336_(template.isPresent() &&
                    template.get().m_163801_().m_123341_() == 32, "Street lot must load: " + name);
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public static void neighborhoodPlotPlacement(GameTestHelper helper) {
        // The plot is placed 512 blocks away on x and z from the test origin, so it stays clear of
        // the test template.
        BlockPos origin = helper.m_177449_(BlockPos.f_121853_).m_7918_(512, 0, 512);
        ServerLevel level = helper.m_177100_();
        // Loads every chunk under the 32 by 32 lot before placing it. Addition binds before the
        // shift, so for an origin x of 1000 the range is 1000>>4 = 62 to 1031>>4 = 64.
        for (int x = origin.m_123341_() >> 4; x <= origin.m_123341_() + 31 >> 4; x++)
            for (int z = origin.m_123343_() >> 4; z <= origin.m_123343_() + 31 >> 4; z++) level.m_6325_(x, z);
        helper.m_246336_(CatNeighborhood.placePlot(level, origin, 0), "Command neighborhood must actually place a street lot");
        helper.m_246336_(level.m_8055_(origin.m_7918_(0, 1, 0)).m_60713_(Blocks.f_50497_), "Street surface must appear");
        helper.m_246336_(level.m_8055_(origin.m_7918_(7, 1, 7)).m_60713_(Blocks.f_50504_), "House foundation must appear");
        // These four points are the midpoints of the lot's edges at y 2, where street connectors
        // meet, and each must pass m_60795_ once the plot is placed.
        for (int[] position : new int[][]{{0, 2, 16}, {31, 2, 16}, {16, 2, 0}, {16, 2, 31}}) {
            helper.m_246336_(level.m_8055_(origin.m_7918_(position[0], position[1], position[2])).m_60795_(), "Command street connectors must leave no jigsaw blocks");
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "climb_test", m_177042_ = 60)
    public static void ordinaryDoorOpening(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        // Builds a floor at y 0 and a full ceiling at y 3 over the area, so the door at y 1 and 2
        // is under a roof and the cat starts out crawling.
        for (int x = 5; x <= 9; x++)
            for (int z = 4; z <= 9; z++) {
                helper.m_177245_(new BlockPos(x, 0, z), Blocks.f_50069_);
                for (int y = 1; y <= 4; y++) {
                    helper.m_177245_(new BlockPos(x, y, z),
                            y == 3 ? Blocks.f_50069_ : Blocks.f_50016_);
                }
            }
        BlockPos local = new BlockPos(7, 1, 7);
        BlockPos door = helper.m_177449_(local);
        BlockState state = Blocks.f_50154_.m_49966_();
        level.m_7731_(door, state, 2);
        level.m_7731_(door.m_7494_(), state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 2);
        BlockPos at = helper.m_177449_(new BlockPos(7, 1, 5));
        CatEntity cat = CatHat.CAT.get().m_20615_(level);
        // The +0.5 on y leaves the cat half a block above the floor block rather than standing on
        // it, which gives the uneven approach the check describes.
        cat.m_7678_(at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5, 0, 0);
        cat.setCrawling(true);
        helper.m_246336_(CatVisits.openNearby(cat) != null, "A nearby ordinary door must open despite its low roof and uneven approach height");
        // Unlike the knock test, this visit passes true and uses a surface built directly from the
        // door position and the cat's current position.
        cat.beginVisit(new CatVisits.Surface(door, cat.m_20182_(), false), true);
        // Each of the 12 ticks checks again that the cat stands upright and that both halves stay
        // open, so no tick can undo the opening.
        for (int t = 0; t < 12; t++) {
            cat.tickVisit(null);
            helper.m_246336_(!cat.crawling(), "Opening must hold an upright pose");
            helper.m_246336_(level.m_8055_(door).m_61143_(DoorBlock.f_52727_), "Opened door must stay open");
            helper.m_246336_(level.m_8055_(door.m_7494_())
                    .m_61143_(DoorBlock.f_52727_), "Upper half must also stay open");
        }
        // Passing the upper half's position to open must also work, so callers may target either
        // half of the door.
        helper.m_246336_(CatVisits.open(cat, door.m_7494_()), "Opening via the upper door half must work");
        cat.m_146870_();
        helper.m_177412_();
    }
}
