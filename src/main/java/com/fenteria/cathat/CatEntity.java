/*
 * Runs a hostile entity that binds to one player and plays timed games with them, driven by a
 * synced mode number and a countdown in phaseTicks. bind chooses a game and phase starts it; each
 * server tick then branches on mode: orbit (0), hide countdown and seeking (1, 2), silent and
 * frozen music rounds (3, 4), chase (5), watching (6), and door or window visits (8 to 10).
 * beginVisit saves the current mode and countdown, and endVisit restores them. finish stops audio,
 * messages the player, stores a random return timer in the player's persistent data and removes
 * the entity. On clients the tick only eases the crawl amount used for rendering, while saving and
 * loading keep game state but turn visits and freezes into restartable states.
 */
package com.fenteria.cathat;

import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CatEntity extends Monster {
    /**
     * Synced so that the hitbox and the client crawl blend follow the server's choice.
     */
    private static final EntityDataAccessor<Boolean> CRAWL = SynchedEntityData.m_135353_(CatEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Stored as a byte, so setClimbStage casts its int argument.
     */
    private static final EntityDataAccessor<Byte> CLIMB = SynchedEntityData.m_135353_(CatEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Drives podium climbing during the chase; reset on finish and at each visit start, and not
     * saved.
     */
    private final CatClimber climber = new CatClimber();
    private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(CatEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Length of one freeze round in ticks, about 21 seconds at 20 ticks per second.
     */
    static final int FREEZE_TICKS = 424;
    /**
     * Defaults to 2; beginVisit sets it from the window's height or to 1.75 for doors.
     */
    private static final EntityDataAccessor<Float> KNOCK_HEIGHT = SynchedEntityData.m_135353_(CatEntity.class, EntityDataSerializers.f_135029_);
    /**
     * 0 means no gesture, 1 is chosen by some binds and 2 is used while knocking.
     */
    private static final EntityDataAccessor<Integer> GESTURE = SynchedEntityData.m_135353_(CatEntity.class, EntityDataSerializers.f_135028_);
    /**
     * gestureAge counts ticks since the last gesture change on both sides; returnMode and
     * returnTicks hold the mode and countdown to resume after a visit.
     */
    private int gestureAge, visitTicks, returnMode, returnTicks;
    private CatVisits.Surface visit;
    /**
     * True for visits that only open the block (mode 10) instead of knocking.
     */
    private boolean openOnly;

    /**
     * Client-only blend values from 0 to 1, interpolated per frame by crawlAmount.
     */
    private float crawlPrev, crawlCurrent;
    private boolean resumeMusic;
    /**
     * The owner's position on the previous server tick, used to tell whether the player is walking
     * toward the cat.
     */
    private Vec3 previousOwnerPosition = Vec3.f_82478_;
    private boolean ownerPositionReady;
    private UUID owner;
    /**
     * soundWait starts at 300, so no random sound plays in the first 15 seconds.
     */
    private int phaseTicks, age, soundWait = 300, attackWait, seen, round, stuck;
    private Vec3 freezeAt = Vec3.f_82478_, lastPos = Vec3.f_82478_, lastKnown = Vec3.f_82478_;
    private boolean bound = false;
    /**
     * The game to start after watching: "hide", "music" or "leave".
     */
    private String nextGame = "hide";

    public float knockHeight() { return f_19804_.m_135370_(KNOCK_HEIGHT); }
    public int gesture() { return f_19804_.m_135370_(GESTURE); }
    public float gestureTime(float partial) { return gestureAge + partial; }
    /**
     * Clients reset gestureAge themselves when the synced value arrives in m_7350_.
     */
    private void gesture(int id) { f_19804_.m_135381_(GESTURE, id); gestureAge = 0; }
    public float crawlAmount(float partial) { return Mth.m_14179_(partial, crawlPrev, crawlCurrent); }

    /**
     * Applies a 40-tick effect at amplifier 0 when the player walks up to a watching or visiting
     * cat.
     */
    static void blindApproaching(LivingEntity player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, true));
    }

    public CatEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21530_(); m_274367_(1f);
        if (m_21573_() instanceof GroundPathNavigation nav) { nav.m_26477_(true); nav.m_148214_(true); }
    }

    /**
     * Registers the synced values with their starting defaults: not crawling, climb stage 0, orbit
     * mode, no gesture and knock height 2.
     */
    @Override protected void m_8097_() {
        super.m_8097_(); f_19804_.m_135372_(CRAWL, false); f_19804_.m_135372_(CLIMB, (byte)0);
        f_19804_.m_135372_(MODE, 0); f_19804_.m_135372_(GESTURE, 0); f_19804_.m_135372_(KNOCK_HEIGHT, 2f);
    }
    /**
     * The float goal is the only goal; all other movement is driven directly from the tick method.
     */
    protected void m_8099_() { f_21345_.m_25352_(0, new FloatGoal(this)); }

    // The first 15 ticks of a freeze round are a grace period.
    static boolean movementBreaksFreeze(Vec3 frozen, Vec3 now, int phaseTicks) {
        // Uses squared distance, so 0.09 means 0.3 blocks. With phaseTicks counting down from 424,
        // movement counts once it reaches 408; a 0.4-block step gives 0.16 and breaks the freeze.
        return phaseTicks < FREEZE_TICKS - 15 && now.m_82557_(frozen) > 0.09;
    }

    void setCrawling(boolean crawl) { f_19804_.m_135381_(CRAWL, crawl); }
    void setClimbStage(int stage) { f_19804_.m_135381_(CLIMB, (byte) stage); }
    public int climbStage() { return f_19804_.m_135370_(CLIMB); }
    public boolean crawling() { return f_19804_.m_135370_(CRAWL); }
    public int mode() { return f_19804_.m_135370_(MODE); }

    /**
     * Crawling shrinks the box to 0.75 wide and 0.85 tall; otherwise the entity type's size is
     * used.
     */
    @Override public EntityDimensions m_6972_(Pose pose) {
        return crawling() ? EntityDimensions.m_20395_(0.75f, 0.85f) : super.m_6972_(pose);
    }

    /**
     * Runs when a synced value changes, which is how clients restart gesture timing, refresh the
     * hitbox after a crawl change and drop the crawl blend in visit modes.
     */
    @Override public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (GESTURE.equals(key)) gestureAge = 0;
        if (CRAWL.equals(key)) m_6210_();
        if (MODE.equals(key) && mode() >= 8 && mode() <= 10) crawlPrev = crawlCurrent = 0;
    }
    /**
     * Eye height follows the crawl flag: 0.6 low, 2.65 standing.
     */
    protected float m_6431_(Pose pose, EntityDimensions size) {
        return crawling() ? 0.6f : 2.65f;
    }

    /**
     * "random", "stalk" and "wave" all start 300 ticks of watching; "random" then leads to hide or
     * music at even odds, and the other two lead to leaving. "wave" always gestures 1, the others
     * one time in three. Any unrecognised game starts a chase at once.
     */
    public void bind(ServerPlayer player, String game) {
        owner = player.m_20148_(); previousOwnerPosition = player.m_20182_(); ownerPositionReady = true; bound = true;
        if (game.equals("random") || game.equals("stalk") || game.equals("wave")) {
            nextGame = game.equals("random") ? (f_19796_.m_188499_() ? "hide" : "music") : "leave";
            phase(6, 300); gesture(game.equals("wave") || f_19796_.m_188503_(3) == 0 ? 1 : 0);
        } else if (game.equals("hide")) {
            // 900 ticks keeps random sounds quiet for at least 45 seconds.
            stopAudio(player); phase(1, 300); playHuntMusic(player, .5f); soundWait = Math.max(soundWait, 900);
            say(player, "HIDE AND SEEK — you have 15 seconds to hide.");
        } else if (game.equals("music")) {
            // A stop packet with a null id clears every sound in the music category before the
            // 160-tick silent phase.
            stopAudio(player); player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC)); phase(3, 160);
            say(player, "MUSICAL FREEZE — move freely until the music. Then stand still.");
        } else chase(player);
    }
    /**
     * Every phase change clears the gesture, stops pathing and zeroes the sighting counter, so no
     * seek progress carries across phases.
     */
    private void phase(int mode, int ticks) {
        gesture(0); f_19804_.m_135381_(MODE, mode); phaseTicks = ticks;
        m_21573_().m_26573_(); seen = 0;
    }
    /**
     * Text containing an em dash or "RUN!" is also shown as a title. For example "HE FOUND YOU —
     * RUN!" gives the red title "HE FOUND YOU" and the subtitle "RUN!", with 10 ticks fade-in, 70
     * shown and 15 fade-out.
     */
    private void say(ServerPlayer player, String text) {
        player.m_5661_(Component.m_237113_(text), false);
        if (text.contains("—") || text.contains("RUN!")) {
            String[] parts = text.split("—", 2);
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 70, 15));
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_(parts.length > 1 ? parts[1].trim() : "")));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(parts[0].trim()).m_130940_(ChatFormatting.RED)));
        }
    }
    /**
     * Looks the owner up by UUID in the server's player list; null when there is no owner.
     */
    private ServerPlayer player() { return owner == null ? null : m_9236_().m_7654_().m_6846_().m_11259_(owner); }
    private void stopMusic(ServerPlayer player) { CatAudio.stop(player); for (String id : new String[] {"freeze_music","chase_music"})
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("cathat", id), SoundSource.MUSIC));
    }
    /**
     * Rate-limited by soundWait. With SOUND_MIN 10 and SOUND_MAX 30 the next wait is 20 × (10 +
     * 0..20), so 200 to 600 ticks; if MAX is below MIN the range collapses to MIN.
     */
    private void sound(ServerPlayer player, String name) {
        if (soundWait > 0) return;
        player.m_6330_(CatHat.AUDIO.get(name).get(), SoundSource.HOSTILE, .8f, 1f);
        soundWait = 20 * (CatHat.SOUND_MIN.get() + f_19796_.m_188503_(Math.max(1, CatHat.SOUND_MAX.get() - CatHat.SOUND_MIN.get() + 1)));
    }
    private void stopAudio(ServerPlayer player) {
        stopMusic(player); for (String id : CatHat.AUDIO.keySet()) player.f_8906_.m_9829_(new ClientboundStopSoundPacket(new ResourceLocation("cathat",id), SoundSource.HOSTILE));
    }
    private void playHuntMusic(ServerPlayer player, float volume) { CatAudio.start(player,"chase_music",volume); }
    /**
     * A 1200-tick chase, with random sounds held off for at least that long.
     */
    private void chase(ServerPlayer player) {
        stopAudio(player); phase(5, 1200); m_6710_(player); say(player, "HE FOUND YOU — RUN!"); playHuntMusic(player, .75f);
        soundWait = Math.max(soundWait, 1200);
    }
    public void finish(String text) {
        climber.reset(this);
        // The player is looked up only on the server; on clients the entity is just removed.
        ServerPlayer player = m_9236_().f_46443_ ? null : player();
        if (player != null) { stopAudio(player); say(player, text);
            // Minutes to ticks; e.g. MIN 10, MAX 20 gives 12000 to 24000.
            player.getPersistentData().m_128405_("CatHatTimer", 20 * 60 * (CatHat.MIN.get() + f_19796_.m_188503_(Math.max(1, CatHat.MAX.get() - CatHat.MIN.get() + 1))));
        }
        m_146870_();
    }

    @Override public void m_8119_() {
        super.m_8119_(); gestureAge++;
        if (m_9236_().f_46443_) {
            // Eases toward 1 while crawling outside visit modes and toward 0 otherwise, at a rate
            // of 0.12, then skips all game logic.
            crawlPrev = crawlCurrent; crawlCurrent = Mth.m_14121_(crawlCurrent, crawling() && (mode()<8||mode()>10) ? 1f:0f, .12f); return;
        }
        // These counters drop every server tick and may go below zero; the checks treat anything
        // at or below zero as ready.
        age++; soundWait--; attackWait--;
        if (!bound) {
            // An unbound cat claims the nearest player within 64 blocks, or removes itself once
            // 200 ticks pass with nobody in range.
            ServerPlayer nearest = (ServerPlayer) m_9236_().m_45930_(this, 64);
            if (nearest == null) { if (age > 200) m_146870_(); return; }
            bind(nearest, "random");
        }
        ServerPlayer player = player();
        // Ends the game when the owner is offline, in another level or not alive, when either of
        // the two player checks passes, or on peaceful difficulty.
        if (player == null || player.m_9236_() != m_9236_() || !player.m_6084_() || player.m_7500_() || player.m_5833_() || m_9236_().m_46791_() == Difficulty.PEACEFUL) { finish("The Cat has left."); return; }
        // 4800 ticks is 4 minutes; 128 × 128 compares squared distance, so 128 blocks.
        if (age > 20 * 240 || m_20280_(player) > 128 * 128) { finish("The Cat lost your trail."); return; }
        if (resumeMusic) {
            resumeMusic = false;
            // Restarts hunt music after loading for the modes that play it: 0.75 volume in a
            // chase, 0.5 while hiding or seeking.
            if (mode() == 1 || mode() == 2 || mode() == 5) playHuntMusic(player, mode() == 5 ? .75f : .5f);
        }
        // Reseeds after a load so the first tick does not read a jump from a stale position.
        if (!ownerPositionReady) { previousOwnerPosition = player.m_20182_(); ownerPositionReady = true; }
        // While watching or visiting, the cat vanishes when the player moves over 0.02 blocks
        // since the last tick, gets closer (squared distance drops by more than 0.005, e.g. 100 to
        // 98.01) and is in sight.
        if ((mode()==6||mode()>=8&&mode()<=10)&&CatExterior.approached(m_20182_(),player.m_20182_())&&player.m_20182_().m_82557_(previousOwnerPosition)>.0004&&player.m_20182_().m_82557_(m_20182_())<previousOwnerPosition.m_82557_(m_20182_())-.005&&m_142582_(player)) { blindApproaching(player); finish("The Cat vanishes."); return; }
        previousOwnerPosition = player.m_20182_();
        // The countdown drops once per tick before any branch reads it.
        phaseTicks--; boolean see = m_142582_(player);
        if (see) m_21391_(player, 30, 30);
        if (see) lastKnown = player.m_20182_();

        // Every 5 ticks of seeking or chasing, a nearby opening starts an observe-only visit that
        // later resumes the current mode and countdown.
        if ((mode()==2||mode()==5)&&f_19797_%5==0) { BlockPos opening = CatVisits.openNearby(this); if (opening!=null) { beginVisit(new CatVisits.Surface(opening, m_20182_(), false), true); return; } }
        if (f_19797_ % 20 == 0) {
            // Action-bar status once a second; 899 ticks left shows as 44 seconds.
            String msg = switch(mode()) {
                case 1 -> "HIDE — " + Math.max(0, phaseTicks/20) + " seconds left to hide";
                case 2 -> "Stay hidden — " + Math.max(0, phaseTicks/20) + " seconds";
                case 3 -> "Music is silent — you may move";
                case 4 -> "DON'T MOVE — " + Math.max(0, phaseTicks/20) + " seconds | Round " + (round+1) + "/3";
                case 5 -> "RUN — survive " + Math.max(0, phaseTicks/20) + " seconds";
                default -> "";
            };
            if (!msg.isEmpty()) player.m_5661_(Component.m_237113_(msg).m_130940_(ChatFormatting.RED), true);
        }

        // Watching holds still, keeping only vertical motion, and turns fully toward the player.
        if (mode() == 6) {
            m_21573_().m_26573_(); m_20256_(new Vec3(0, m_20184_().f_82480_, 0)); m_21391_(player, 180, 180); f_20883_ = m_6080_();
            if (phaseTicks <= 0) {
                if (nextGame.equals("leave")) { finish("The Cat slips away."); return; }
                // Half the time it looks for a surface within 8 blocks to visit; otherwise, or if
                // none is found, it starts the next game.
                CatVisits.Surface next = f_19796_.m_188499_() ? CatVisits.find(m_9236_(), player.m_20182_(), f_19796_.m_188499_(), 8) : null;
                if (next != null) beginVisit(next, false); else bind(player, nextGame);
            }
        } else if (mode() >= 8 && mode() <= 10) { tickVisit(player); return; }
        else if (mode() == 0) { if (f_19797_ % 20 == 0) { double angle = f_19797_ * .015;
            // Each second it paths toward a point on an 18-block circle around the player, whose
            // angle grows 0.015 radians per tick; at tick 200 that is 3 radians.
            Vec3 orbit = player.m_20182_().m_82520_(Math.cos(angle) * 18, 0, Math.sin(angle) * 18);
            m_21573_().m_26519_(orbit.f_82479_, orbit.f_82480_, orbit.f_82481_, .65);
        } if (phaseTicks <= 0) bind(player, nextGame); }
        else if (mode() == 1) { m_21573_().m_26573_(); if (phaseTicks % 100 == 0) say(player, "Hide! " + Math.max(0, phaseTicks/20) + " seconds."); if (phaseTicks <= 0) {
            // nextInt(17) - 8 picks an offset from -8 to 8 on each axis for the first seek point.
            phase(2, 900); lastKnown = m_20182_().m_82520_(f_19796_.m_188503_(17) - 8, 0, f_19796_.m_188503_(17) - 8);
            say(player, "Ready or not... stay out of his sight for 45 seconds."); sound(player, "laugh_creepy"); } }
        else if (mode() == 2) { if (see && m_20280_(player) < 32 * 32) seen++; else seen = Math.max(0, seen - 2);
            if (seen >= 30 || m_20280_(player) < 5) { chase(player); return; }
            // When the seek point is within 3 blocks or the path is done, the point shifts by -6
            // to 6 on each axis.
            if (f_19797_ % 20 == 0) { if (see) m_21573_().m_5624_(player, .65); else { if (m_20238_(lastKnown) < 9 || m_21573_().m_26571_()) lastKnown = lastKnown.m_82520_(f_19796_.m_188503_(13) - 6, 0, f_19796_.m_188503_(13) - 6); m_21573_().m_26519_(lastKnown.f_82479_, lastKnown.f_82480_, lastKnown.f_82481_, .65); } }
            if (phaseTicks <= 0) { finish("You stayed hidden. The Cat will return another night."); return; }
        } else if (mode() == 3) { m_21573_().m_26573_(); if (phaseTicks <= 0) { phase(4, FREEZE_TICKS); freezeAt = player.m_20182_();
            stopAudio(player); CatAudio.start(player,"freeze_music",.85f); soundWait = Math.max(soundWait, 900);
            say(player, "DON'T MOVE — the music is playing. Looking around is allowed."); } }
        else if (mode() >= 8) { f_19804_.m_135381_(MODE, 6); phaseTicks = 300; m_20242_(false); nextGame = "leave"; }
        // Runs after the chain, so a freeze that just started is checked on the same tick, which
        // the grace period covers.
        if (mode() == 4) { m_21573_().m_26573_();
            if (movementBreaksFreeze(freezeAt, player.m_20182_(), phaseTicks)) { chase(player); return; }
            // Three completed rounds win; otherwise the next silence lasts 120 to 239 ticks.
            if (phaseTicks <= 0) { stopMusic(player); round++; if (round >= 3) { finish("You won the music game. He lets you go... this time."); return; }
                phase(3, 120 + f_19796_.m_188503_(120)); say(player, "Music stopped — you may move. Get ready for round " + (round + 1) + "."); } }
        else if (mode() == 5) { boolean podium = climber.tick(this, player.m_20182_());
            if (!podium && f_19797_ % 10 == 0) {
                // Aims 8 ticks of player motion ahead. Beyond 8 blocks, for 40 of every 120 ticks
                // it aims 4 blocks to the side of the line to the player; it sprints at 1.4 for 25
                // of every 160 ticks.
                Vec3 target = player.m_20182_().m_82549_(player.m_20184_().m_82490_(8));
                if (m_20280_(player) > 64 && (f_19797_ % 120) < 40) { Vec3 side = player.m_20182_().m_82546_(m_20182_()).m_82541_();
                    target = target.m_82520_(-side.f_82481_ * 4, 0, side.f_82479_ * 4); }
                m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, (f_19797_ % 160) < 25 ? 1.4 : 1.2); }
            // Swings only within about 2.2 blocks with the player in sight, then waits 24 ticks.
            if (m_20280_(player) < 5 && attackWait <= 0 && see) { m_6674_(InteractionHand.MAIN_HAND); m_7327_(player); attackWait = 24; }
            if (phaseTicks <= 0) { finish("You survived this time."); return; }
            // Checked every 30 ticks; two checks in a row with under about 0.14 blocks moved,
            // while on the ground, push it 0.25 toward the player and 0.4 up.
            if (!podium && f_19797_ % 30 == 0) { double moved = m_20182_().m_82557_(lastPos); stuck = moved < .02 ? stuck+1:0; lastPos = m_20182_();
                if (stuck >= 2 && m_20096_()) m_20256_(player.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(.25).m_82520_(0,.4,0)); } }
        // Tests the room from 1 to 3.1 above (the standing height) over the block one step toward
        // the player and over itself; either blocked makes it crawl, so a 3-high gap (top at 3.0)
        // is crawled through too.
        if ((mode()==2||mode()==5)&&climbStage()==0) { BlockPos ahead = m_20183_().m_7918_((int)Math.signum(player.m_20185_()-m_20185_()),0,(int)Math.signum(player.m_20189_()-m_20189_()));
            boolean lowFacing = !m_9236_().m_45756_(this,new AABB(ahead.m_123341_()+.1,ahead.m_123342_()+1,ahead.m_123343_()+.1,ahead.m_123341_()+.9,ahead.m_123342_()+3.1,ahead.m_123343_()+.9));
            boolean lowSelf = !m_9236_().m_45756_(this,new AABB(m_20185_()-.3,m_20186_()+1.0,m_20189_()-.3,m_20185_()+.3,m_20186_()+3.1,m_20189_()+.3));
            // Crawl is recomputed only while seeking or chasing off the climb; other modes keep
            // the last value unless a visit clears it.
            f_19804_.m_135381_(CRAWL,lowFacing||lowSelf); }
        // Random sounds skip the music, freeze and watching modes; orbit plays ambient music, a
        // chase picks one of two voices and other modes pick one of seven.
        if (soundWait <= 0 && mode() != 3 && mode() != 4 && mode() != 6) { String[] ids = {"giggle_1","breath","laugh_extra","laugh_villain","laugh","chase_voice_1","laugh_creepy"}; sound(player, mode()==0?"ambient_music":(mode()==5?(f_19796_.m_188499_()?"chase_voice_1":"laugh_villain"):ids[f_19796_.m_188503_(ids.length)])); }
    }

    /**
     * Knock height for a window is block y + 0.5 minus stand y; a block at 64 with stand y 63
     * gives 1.5. Observe visits use mode 10, windows 8 and doors 9, each for 300 ticks, with
     * gravity off only for windows.
     */
    void beginVisit(CatVisits.Surface target, boolean observe) {
        returnMode = mode(); returnTicks = phaseTicks; visit = target;
        f_19804_.m_135381_(KNOCK_HEIGHT,target.window()?(float)(target.block().m_123342_()+.5-target.stand().f_82480_):1.75f);
        visitTicks=0; openOnly=observe; climber.reset(this); setCrawling(false); crawlPrev=crawlCurrent=0;
        phase(observe?10:target.window()?8:9,300); m_20242_(target.window());
    }
    /**
     * A visit begun while watching goes on to the next game or leaves; any other visit resumes its
     * saved mode and countdown.
     */
    private void endVisit(ServerPlayer player) {
        m_20242_(false); gesture(0); visit=null;
        if (returnMode==6) {
            if (nextGame.equals("leave")) finish("The Cat slips away.");
            else bind(player,nextGame);
        } else phase(returnMode,returnTicks);
    }
    /**
     * Crawl and climb state are cleared every visit tick; the visit ends when time runs out or the
     * block is no longer valid, and a knocking door visit also ends if the door no longer matches.
     */
    void tickVisit(ServerPlayer player) {
        setCrawling(false); setClimbStage(0); crawlPrev=crawlCurrent=0;
        if (visit==null||phaseTicks<=0||!CatVisits.valid(m_9236_(),visit.block(),visit.window())) { endVisit(player); return; }
        if (!openOnly&&!visit.window()&&!CatVisits.matches(m_9236_(),visit.block(),false)) { endVisit(player); return; }
        // An observe visit within 4 blocks of the block centre stops, opens the block on its first
        // tick and ends on the twelfth.
        if (openOnly&&m_20182_().m_82557_(Vec3.m_82512_(visit.block()))<16) {
            m_21573_().m_26573_();m_20256_(Vec3.f_82478_); visitTicks++;
            if (visitTicks==1) CatVisits.open(this,visit.block()); if (visitTicks>=12) endVisit(player); return;
        }
        Vec3 stand=visit.stand(); Vec3 delta=stand.m_82546_(m_20182_()); m_7618_(EntityAnchorArgument.Anchor.EYES,Vec3.m_82512_(visit.block())); f_20883_=m_6080_();
        // Arrival means within 0.2 blocks for a window, or for a door within 0.8 blocks
        // horizontally and 1.1 vertically.
        if (visit.window()?delta.m_82556_()>.04:(delta.f_82479_*delta.f_82479_+delta.f_82481_*delta.f_82481_>.64||Math.abs(delta.f_82480_)>1.1)) {
            // Windows are approached straight on in steps of at most 0.22 blocks when the moved
            // box is free; a blocked step stops it and ends the visit once 100 ticks have passed.
            gesture(0); if (visit.window()){m_21573_().m_26573_();Vec3 step=delta.m_82541_().m_82490_(Math.min(.22,delta.m_82553_()));
                if(m_9236_().m_45756_(this,m_20191_().m_82383_(step))){m_20256_(step);f_19789_=0;}else{m_20256_(Vec3.f_82478_);if(phaseTicks<200)endVisit(player);}}
            else if(f_19797_%10==0)m_21573_().m_26519_(stand.f_82479_,stand.f_82480_,stand.f_82481_,.65); return;
        }
        // At the stand point it stops and counts ticks: knocking gesture, a knock sound at tick
        // 12, then the end at 140 ticks for windows or 125 for doors, which also opens the door.
        m_21573_().m_26573_();m_20256_(Vec3.f_82478_);visitTicks++;
        if (openOnly) { CatVisits.open(this,visit.block()); endVisit(player); return; }
        if (gesture() != 2) gesture(2);
        if (visitTicks==12) { m_9236_().m_5594_(null,visit.block(),CatHat.AUDIO.get(visit.window()?"window_knock":"door_knock").get(),SoundSource.HOSTILE,.8f,1f); soundWait=Math.max(soundWait,900); }
        if (visitTicks>=(visit.window()?140:125)) { if(!visit.window())CatVisits.open(this,visit.block()); endVisit(player); }
    }

    /**
     * Never despawned for being far from players.
     */
    @Override public boolean m_6785_(double distance) { return false; }
    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Owner is written only when set; climber, seek point and visit target are not saved.
        if (owner != null) tag.m_128362_("Owner", owner); tag.m_128379_("Bound", bound); tag.m_128359_("NextGame", nextGame);
        tag.m_128405_("Mode", mode()); tag.m_128405_("Gesture", gesture()); tag.m_128405_("Phase", phaseTicks); tag.m_128405_("Age", age);
        tag.m_128405_("Round", round); tag.m_128405_("SoundWait", soundWait);
        tag.m_128347_("FreezeX", freezeAt.f_82479_); tag.m_128347_("FreezeY", freezeAt.f_82480_); tag.m_128347_("FreezeZ", freezeAt.f_82481_);
    }
    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);ownerPositionReady=false;
        // The climber and the seek point are not saved: a loaded cat drops a climb's no-gravity,
        // and seeks from where it stands instead of from 0, 0, 0.
        m_20242_(false); lastKnown=m_20182_();
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        bound = tag.m_128471_("Bound");
        // Any saved name other than the three games falls back to "hide".
        String saved = tag.m_128461_("NextGame"); nextGame = Set.of("hide","music","leave").contains(saved) ? saved : "hide";
        // Only a watching cat keeps its saved gesture.
        f_19804_.m_135381_(MODE, tag.m_128451_("Mode")); gesture(mode()==6?tag.m_128451_("Gesture"):0);
        phaseTicks = tag.m_128451_("Phase"); age = tag.m_128451_("Age"); round = tag.m_128451_("Round"); soundWait = tag.m_128451_("SoundWait");
        freezeAt = new Vec3(tag.m_128459_("FreezeX"), tag.m_128459_("FreezeY"), tag.m_128459_("FreezeZ"));
        // The visit target is not saved, so a loaded visit becomes 300 ticks of watching and then
        // leaves.
        if(mode()>=8){f_19804_.m_135381_(MODE,6);phaseTicks=300;m_20242_(false);nextGame="leave";}
        // A freeze in progress restarts as 100 ticks of silence, so a new freeze position is
        // recorded.
        if(mode()==4){f_19804_.m_135381_(MODE,3);phaseTicks=100;}
        resumeMusic=mode()==1||mode()==2||mode()==5;
    }
    /**
     * Death ends the game the same way as any finish, including setting the return timer.
     */
    @Override public void m_6667_(DamageSource source) { super.m_6667_(source); finish("The Cat is gone... for now."); }
}
