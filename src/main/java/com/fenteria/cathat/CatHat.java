/*
 * Mod entry point: it registers the cat entity type, thirteen sound events, a spawn egg and a
 * common config, then hooks game events. A per-player tick counts down a timer kept in persistent
 * data under CatHatTimer and, once it runs out, spawn places a cat on a ring around the player.
 * clonePlayer carries that timer to the replacement player. join turns away cats that are not
 * outside unless their mode is 2 or 5. A command tree under the mod id starts encounters and
 * visits, tests sounds, clears cats and reports the timer.
 */
package com.fenteria.cathat;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(CatHat.ID)
public class CatHat {
    public static final String ID = "cathat";
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    /**
     * The .75f and 3.1f here match the 0.75-wide, 3.1-high boxes in CatExterior.standingRoom.
     */
    public static final RegistryObject<EntityType<CatEntity>> CAT = ENTITIES.register("cat", () -> EntityType.Builder.m_20704_(CatEntity::new, MobCategory.MONSTER).m_20699_(.75f, 3.1f).m_20702_(64).m_20717_(3).m_20712_(ID + ":cat"));
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
    /**
     * Keyed by each name in the loop below, which is also the registry path.
     */
    public static final Map<String, RegistryObject<SoundEvent>> AUDIO = new HashMap<>();
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final RegistryObject<Item> EGG = ITEMS.register("cat_spawn_egg", () -> new ForgeSpawnEggItem(CAT, 0x171717, 0xB62A24, new Item.Properties()));
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue GRACE, MIN, MAX, SOUND_MIN, SOUND_MAX;
    public static final ForgeConfigSpec.BooleanValue NATURAL;

    static {
        // Each name is both the registry name and the ResourceLocation path under ID; the enhanced
        // for gives each lambda its own sound variable.
        for (String sound : new String[]{
                "giggle_1",
                "chase_voice_1",
                "breath",
                "window_knock",
                "laugh_creepy",
                "laugh_extra",
                "laugh_villain",
                "laugh",
                "door_knock",
                "ambient_music",
                "freeze_music",
                "chase_music",
                "scream_and_run"
        }) {
            AUDIO.put(sound, SOUNDS.register(sound, () -> SoundEvent.m_262824_(new ResourceLocation(ID, sound))));
        }
        // Minute values become ticks at 1200 per minute where they are read. MAX may be set below
        // MIN within these ranges, and tick allows for that.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        NATURAL = builder.define("naturalEncounters", true);
        GRACE = builder.defineInRange("initialGraceMinutes", 15, 1, 120);
        MIN = builder.defineInRange("minimumEncounterMinutes", 10, 1, 120);
        MAX = builder.defineInRange("maximumEncounterMinutes", 20, 1, 240);
        SOUND_MIN = builder.defineInRange("minimumSoundSeconds", 45, 10, 600);
        SOUND_MAX = builder.defineInRange("maximumSoundSeconds", 100, 10, 900);
        SPEC = builder.build();
    }
    /**
     * CatAudio.register runs first. The deferred registers and the attribute listener go on the
     * mod bus, and the remaining listeners on the Forge bus.
     */
    public CatHat() {
        CatAudio.register();
        IEventBus mod = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(mod);
        SOUNDS.register(mod);
        ITEMS.register(mod);
        mod.addListener(this::attributes);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
        MinecraftForge.EVENT_BUS.addListener(this::tick);
        MinecraftForge.EVENT_BUS.addListener(this::join);
        MinecraftForge.EVENT_BUS.addListener(this::commands);
        MinecraftForge.EVENT_BUS.addListener(CatNeighborhood::tick);
        MinecraftForge.EVENT_BUS.addListener(CatNeighborhood::stopped);
        MinecraftForge.EVENT_BUS.addListener(this::clonePlayer);
    }
    /**
     * Acts only when f_46443_ is false. A CatEntity whose mode is neither 2 nor 5 is cancelled
     * unless CatExterior.outside holds at its position.
     */
    void join(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof CatEntity cat
                && cat.mode() != 2 && cat.mode() != 5
                && !CatExterior.outside(event.getLevel(), cat.m_20182_())) event.setCanceled(true);
    }
    void attributes(EntityAttributeCreationEvent event) {
        event.put(CAT.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 100)
                .m_22268_(Attributes.f_22279_, .36).m_22268_(Attributes.f_22281_, 6)
                .m_22268_(Attributes.f_22277_, 64).m_22268_(Attributes.f_22278_, .7).m_22265_());
    }
    /**
     * Copies CatHatTimer to the new player, so it doesn't start over with a fresh grace period on
     * its next tick.
     */
    void clonePlayer(PlayerEvent.Clone event) {
        if (event.getOriginal().getPersistentData().m_128441_("CatHatTimer"))
            event.getEntity().getPersistentData().m_128405_("CatHatTimer", event.getOriginal().getPersistentData().m_128451_("CatHatTimer"));
    }
    /**
     * Nothing counts down on the START phase, with NATURAL off, on peaceful difficulty, or when
     * m_7500_ or m_5833_ is true or m_6084_ is false, so the timer only measures eligible play.
     */
    void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !NATURAL.get()
                || player.m_7500_() || player.m_5833_() || !player.m_6084_() || player.m_9236_().m_46791_() == Difficulty.PEACEFUL) return;
        var data = player.getPersistentData();
        // The first eligible tick seeds the grace period: the default 15 minutes gives 18000
        // ticks.
        if (!data.m_128441_("CatHatTimer")) data.m_128405_("CatHatTimer", GRACE.get() * 1200);
        int timer = data.m_128451_("CatHatTimer") - 1;
        data.m_128405_("CatHatTimer", timer);
        // After 0 the timer keeps going negative. Attempts happen only when f_19797_ is a multiple
        // of 100, so a failed spawn is retried every 100 ticks rather than every tick.
        if (timer > 0 || player.f_19797_ % 100 != 0) return;
        // No new cat while any CatEntity is inside the player's box grown by 128.
        if (!player.m_284548_().m_45976_(CatEntity.class, player.m_20191_().m_82400_(128)).isEmpty()) return;
        // Only a successful spawn sets a new delay of MIN plus an m_188503_ draw, in minutes. With
        // the defaults 10 and 20 the bound passed is 11; if MAX is below MIN the bound is clamped
        // to 1.
        if (spawn(player, "random")) data.m_128405_("CatHatTimer", 1200 * (MIN.get() + player.m_217043_().m_188503_(Math.max(1, MAX.get() - MIN.get() + 1))));
    }
    /**
     * Tries up to 24 random points around the player on its level and returns true once a cat is
     * added; the reason goes to bind and also selects the ring radius.
     */
    static boolean spawn(ServerPlayer player, String reason) {
        ServerLevel level = player.m_284548_();
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2;
            // random, stalk and wave use 19 plus m_188503_(3); any other reason uses 32 plus
            // m_188503_(17).
            int distance = Set.of("random", "stalk", "wave").contains(reason) ? 19 + player.m_217043_().m_188503_(3) : 32 + player.m_217043_().m_188503_(17);
            // The int cast truncates toward zero: angle 0 with distance 20 puts center 20 blocks
            // along +x at the player's y.
            BlockPos center = player.m_20183_().m_7918_((int) (Math.cos(angle) * distance), 0, (int) (Math.sin(angle) * distance));
            if (!level.m_46805_(center)) continue;
            BlockPos result = null;
            // Scans from 8 above to 8 below and keeps the highest spot whose block below passes
            // m_60804_ and whose four blocks from ground upward pass m_60795_, room for the
            // 3.1-high body.
            for (int dy = 8; dy >= -8; dy--) {
                BlockPos ground = center.m_7918_(0, dy, 0);
                if (level.m_8055_(ground.m_7495_()).m_60804_(level, ground.m_7495_())
                        && level.m_8055_(ground).m_60795_() && level.m_8055_(ground.m_7494_()).m_60795_()
                        && level.m_8055_(ground.m_6630_(2)).m_60795_() && level.m_8055_(ground.m_6630_(3)).m_60795_()) { result = ground; break; }
            }
            if (result == null) continue;
            CatEntity cat = CAT.get().m_20615_(level);
            // A null from the factory ends the search at once instead of trying another point.
            if (cat == null) return false;
            cat.m_7678_(result.m_123341_() + .5, result.m_123342_(), result.m_123343_() + .5, 0, 0);
            // A spot failing m_45786_ or CatExterior.outside is dropped for a new angle; passing
            // outside here also satisfies the join handler's test.
            if (!level.m_45786_(cat) || !CatExterior.outside(level, cat.m_20182_())) continue;
            // bind runs before m_7967_, so the cat already carries its player and reason when it
            // joins the level.
            cat.bind(player, reason);
            level.m_7967_(cat);
            return true;
        }
        return false;
    }
    void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_(ID).requires(source -> source.m_6761_(2))
                .then(CatStructures.commands())
                .then(CatNeighborhood.commands())
                .then(Commands.m_82127_("stalk").executes(c -> spawn(c.getSource().m_81375_(), "stalk") ? 1 : 0))
                .then(Commands.m_82127_("wave").executes(c -> spawn(c.getSource().m_81375_(), "wave") ? 1 : 0))
                .then(Commands.m_82127_("knock").then(visitCommand("window")).then(visitCommand("door")))
                .then(visitCommand("open_door"))
                .then(Commands.m_82127_("soundtest").then(Commands.m_82129_("track", StringArgumentType.word())
                        .suggests((c, b) -> {
                            for (String name : new String[]{"chase", "music", "stop"}) b.suggest(name);
                            return b.buildFuture();
                        })
                        .executes(c -> {
                            String track = StringArgumentType.getString(c, "track");
                            ServerPlayer player = c.getSource().m_81375_();
                            // chase maps to chase_music and music to freeze_music, both passed
                            // .85f; any other word returns 0.
                            if (track.equals("stop")) CatAudio.stop(player);
                            else if (track.equals("chase") || track.equals("music"))
                                CatAudio.start(player, track.equals("chase") ? "chase_music" : "freeze_music", .85f);
                            else return 0;
                            return 1;
                        })))
                .then(Commands.m_82127_("start").then(Commands.m_82129_("game", StringArgumentType.word()).suggests((c, b) -> {
                            for (String name : new String[]{"hide", "music", "chase", "random", "stalk", "wave"}) b.suggest(name);
                            return b.buildFuture();
                        })
                        .executes(c -> {
                            String game = StringArgumentType.getString(c, "game");
                            // Suggestions don't restrict what may be typed, so the name is checked
                            // again and an unknown one returns 0 without a message.
                            if (!Set.of("hide", "music", "chase", "random", "stalk", "wave").contains(game)) return 0;
                            boolean ok = spawn(c.getSource().m_81375_(), game);
                            c.getSource().m_288197_(() -> Component.m_237113_(ok
                                    ? "The Cat is nearby." : "No safe loaded spawn spot found. Try an open area."), false);
                            return ok ? 1 : 0;
                        })))
                .then(Commands.m_82127_("clear").executes(c -> {
                    // Calls finish on every CatEntity in every level and returns how many there
                    // were as the command result.
                    int count = 0;
                    for (ServerLevel level : c.getSource().m_81377_().m_129785_())
                        for (var entity : level.m_8583_())
                            if (entity instanceof CatEntity cat) { cat.finish("The game is over."); count++; }
                    return count;
                }))
                .then(Commands.m_82127_("timer").executes(c -> {
                    ServerPlayer player = c.getSource().m_81375_();
                    int ticks = player.getPersistentData().m_128451_("CatHatTimer");
                    // Integer division gives whole minutes and Math.max hides negative timers:
                    // 17999 ticks shows 14, while -1300 gives -1 and shows 0.
                    c.getSource().m_288197_(() -> Component.m_237113_("Next encounter in about "
                            + Math.max(0, ticks / 1200) + " minutes of active play."), false);
                    return 1;
                })));
    }

    /**
     * Builds action with an optional pos argument; without it visit passes null to
     * CatVisits.summon.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> visitCommand(String action) {
        return Commands.m_82127_(action)
                .executes(context -> visit(context.getSource(), action, null))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(context -> visit(context.getSource(), action,
                                BlockPosArgument.m_118242_(context, "pos"))));
    }

    /**
     * Reports the result to the source; the failure text names a glass window only for window, and
     * a closed wooden door for both door and open_door.
     */
    private static int visit(CommandSourceStack source, String action,
            BlockPos pos) throws CommandSyntaxException {
        boolean ok = CatVisits.summon(source.m_81375_(), action, pos);
        source.m_288197_(() -> Component.m_237113_(ok
                ? (action.equals("open_door") ? "The wooden door is open." : "The Cat is at the surface.")
                : "No reachable "
                        + (action.equals("window") ? "glass window" : "closed wooden door")
                        + " found. Try within 12 blocks, or specify its x y z."), false);
        return ok ? 1 : 0;
    }
}
