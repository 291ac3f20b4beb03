package com.fenteria.cathat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, played through the stand-in game; jobs 22 and 23 are CatGameTestsTest's. */
class CatJobsTest extends CatPlay {
    @Test void job1Loading() {
        assertEquals(Set.of("structure", "neighborhood", "stalk", "wave", "knock", "open_door", "soundtest", "start", "clear", "timer"),
                server.m_129892_().m_82094_().getRoot().getChild("cathat").children.keySet());
        assertEquals(13, ForgeRegistries.SOUND_EVENTS.entries.keySet().stream().filter(id -> id.getNamespace().equals("cathat")).count());
        assertTrue(ForgeRegistries.ITEMS.entries.containsKey(new ResourceLocation("cathat:cat_spawn_egg")));
        play("/summon cathat:cat 0 64 3");
        see("[0] added cathat:cat at (0.50, 64.00, 3.50)");
        var box = cat().m_20191_();
        assertEquals(.75, box.maxX - box.minX, 1e-6);
        assertEquals(3.1, box.maxY - box.minY, 1e-6);
    }

    @Test void job2NaturalEncounter() {
        play("wait 17999");
        never("added cathat:cat");
        play("wait 1");
        see("[18000] added cathat:cat");
        double d = Math.hypot(cat().m_20185_() - .5, cat().m_20189_() - .5);
        // (int) of cos/sin times 19..21 loses under a block on each axis.
        assertTrue(d > 17.5 && d <= 21, "distance " + d);
        // The next encounter is 10 to 20 minutes away.
        int next = timer();
        assertTrue(next >= 10 && next <= 20, "timer " + next);
    }

    @Test void job3TimerOverRespawn() {
        play("wait 1200", "/kill", "wait 1200");
        see("[1200] Player died", "Player respawned");
        // 18000 - 2400 ticks left is 13 minutes; a fresh timer would say 14.
        assertEquals(13, timer());
    }

    @Test void job4JoinRule() {
        play("/setblock 5 70 5 minecraft:stone", "/summon cathat:cat 5 64 5", "/summon cathat:cat 8 64 8", "/summon cathat:cat 90 64 0", "wait 200");
        // Under a roof the join is refused; outdoors it works.
        see("[0] error: Unable to summon entity", "[0] added cathat:cat at (8.50, 64.00, 8.50)");
        // Nobody within 64 blocks of x 90: it leaves once older than 200 ticks.
        never("removed cathat:cat at (90.50");
        play("wait 1");
        see("[201] removed cathat:cat at (90.50, 64.00, 0.50)");
        // The near one bound itself ("random"): it watches 300 ticks, then plays hide or music (no window or door here).
        play("wait 100");
        assertTrue(has("[300] chat: HIDE AND SEEK") || has("[300] chat: MUSICAL FREEZE"), play());
    }

    @Test void job5Start() {
        for (String game : List.of("hide", "music", "chase", "random", "stalk", "wave")) {
            play("/cathat clear", "/cathat start " + game);
            double d = Math.hypot(cat().m_20185_() - .5, cat().m_20189_() - .5);
            // The hunting games spawn 32-48 blocks away (the watching ones as natural cats do); (int) of cos/sin loses under a block an axis.
            assertTrue(Set.of("random", "stalk", "wave").contains(game) || d > 30.5 && d <= 48, game + " at " + d);
        }
        assertEquals(6, count("chat: The Cat is nearby."));
        // Nowhere within 8 blocks of the player's height is there ground up here.
        play("/cathat clear", "/setblock 0 199 0 minecraft:stone", "/tp 0 200 0", "/cathat start hide");
        assertTrue(play().endsWith("chat: No safe loaded spawn spot found. Try an open area.\n[0] result 0"), play());
    }

    @Test void job6HideAndSeek() {
        // Hidden deep in the rock, out of sight and reach: he seeks 45 s and gives up.
        play("/cathat start hide", "/tp 0 40 0", "wait 1200");
        see("[0] title: HIDE AND SEEK (red)", "[0] client plays cathat:chase_music at volume 0.5", "[300] chat: Ready or not... stay out of his sight for 45 seconds.",
                "[1200] chat: You stayed hidden. The Cat will return another night.", "[1200] removed cathat:cat");
        never("HE FOUND YOU");
        // Stepping out 12 blocks from him as he seeks: seen for 30 ticks, he chases.
        play("/tp 0 64 0", "/cathat start hide", "wait 300");
        play("/tp " + (int) Math.floor(cat().m_20185_() + 12) + " 64 " + (int) Math.floor(cat().m_20189_()), "wait 29");
        never("HE FOUND YOU");
        play("wait 1");
        see("[1530] title: HE FOUND YOU (red)");
    }

    @Test void job7MusicalFreeze() {
        play("/cathat start music", "wait 2000");
        see("[0] title: MUSICAL FREEZE (red)", "[160] client plays cathat:freeze_music at volume 0.85", "Get ready for round 3.",
                "chat: You won the music game. He lets you go... this time.");
        // Three rounds of music, each stopped again; standing still never starts the chase.
        assertEquals(3, count("client plays cathat:freeze_music"));
        never("HE FOUND YOU");
    }

    @Test void job8Chase() {
        // Under a 3-high roof 7 x 7 only a crawling cat (he stands 3.1), on a 6-block pillar only a climbing one, comes within reach (squared 5).
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) play("/setblock " + x + " 67 " + z + " minecraft:stone");
        for (int y = 64; y < 70; y++) play("/setblock 10 " + y + " 10 minecraft:stone");
        play("/cathat start chase");
        while (!has("Player is hurt") && server.tickCount < 400) play("wait 1");
        // The client eases into the crawl over 9 ticks, then draws him lying under the .9 of a one-block gap.
        play("wait 9");
        double[] r = render();
        assertTrue(r[4] - r[3] <= .9, Arrays.toString(r));
        play("/tp 10 70 10");
        // Reloaded on the wall, he drops to the ground once the player has left the pillar.
        while (cat().m_20186_() < 66 && server.tickCount < 800) play("wait 1");
        play("reload", "/tp 20 64 20", "wait 40");
        assertEquals(64, cat().m_20186_(), .01);
        play("/tp 10 70 10");
        while (count("Player is hurt") < 2 && server.tickCount < 800) play("wait 1");
        see("[0] title: HE FOUND YOU (red)", "[0] subtitle: RUN!", "[0] client plays cathat:chase_music at volume 0.75", "Player is hurt for 6.0 (8.0 health left)");
        // Escaped deep into the rock, the player outlasts the 60 s.
        play("/tp 0 40 0", "wait " + (1200 - server.tickCount));
        see("[1200] chat: You survived this time.", "[1200] removed cathat:cat");
    }

    @Test void job9Watch() {
        play("/cathat wave", "wait 1");
        assertEquals(1, cat().gesture());
        play("wait 299");
        see("[300] chat: The Cat slips away.", "[300] removed cathat:cat");
        // Closing in within 4 blocks in his sight: blinded, and he vanishes.
        play("/cathat stalk", "wait 10");
        play("/tp " + (int) Math.floor(cat().m_20185_() + 3) + " 64 " + (int) Math.floor(cat().m_20189_()), "wait 1");
        see("[311] effect blindness for 40 ticks on Player", "[311] chat: The Cat vanishes.", "[311] removed cathat:cat");
    }

    @Test void job10Knock() {
        play("/setblock 4 65 4 minecraft:glass", "/cathat knock window", "wait 12");
        see("[0] added cathat:cat at (4.50, 64.00, 2.35)", "[0] chat: The Cat is at the surface.", "[12] sound cathat:window_knock (hostile) at 4, 65, 4");
        play("/cathat clear", "wait 1");
        door("minecraft:oak_door", 0, 64, 6);
        play("/cathat knock door", "wait 12");
        see("[25] sound cathat:door_knock (hostile) at 0, 64, 6");
        play("wait 112");
        assertTrue(block(0, 64, 6).contains("open=false"), block(0, 64, 6));
        // The door opens as he leaves, 125 ticks after he arrived.
        play("wait 1");
        assertTrue(open(0, 64, 6), block(0, 65, 6));
        see("[138] chat: The Cat slips away.");
    }

    @Test void job11OpenDoor() {
        door("minecraft:oak_door", 3, 64, 5);
        play("/cathat open_door");
        see("chat: The wooden door is open.");
        assertTrue(open(3, 64, 5), block(3, 65, 5));
        never("added cathat:cat");
    }

    @Test void job12DoorsOnTheHunt() {
        // A closed door beside the player is on his way in: he opens it, then the chase goes on to its end.
        door("minecraft:oak_door", 1, 64, 0);
        play("/cathat start chase");
        while (!open(1, 64, 0) && server.tickCount < 400) play("wait 1");
        assertTrue(open(1, 64, 0), block(1, 65, 0));
        play("/tp 0 40 0", "wait 1300");
        see("chat: You survived this time.");
    }

    @Test void job13Soundtest() {
        play("/cathat soundtest chase", "/cathat soundtest music", "/cathat soundtest stop");
        assertTrue(play().contains("client plays cathat:chase_music at volume 0.85\n[0] result 1\n[0] client stops cathat:chase_music\n"
                + "[0] client plays cathat:freeze_music at volume 0.85\n[0] result 1\n[0] client stops cathat:freeze_music\n[0] result 1"), play());
    }

    @Test void job14Clear() {
        play("/cathat stalk", "/cathat start chase", "/cathat clear", "/cathat clear");
        assertEquals(2, count("chat: The game is over."));
        assertEquals(2, count("removed cathat:cat"));
        assertEquals("1 1 2 0", results());
    }

    @Test void job15Timer() {
        play("wait 1");
        // 17999 ticks of the 15-minute grace left: 14 whole minutes.
        assertEquals(14, timer());
        // High on a block no spawn spot is found, so the timer runs on below zero: 18000 + 1300 ticks gives -1300.
        play("/setblock 0 199 0 minecraft:stone", "/tp 0 200 0", "wait 19299");
        assertEquals(0, timer());
        never("added cathat:cat");
    }

    @Test void job16Structure() {
        play("/cathat structure", "/cathat structure hat_tower", "/cathat structure crooked_manor 40 64 0");
        see("chat: Structures: hat_tower, bow_tie_cottage, crooked_manor. Use /cathat structure <name> [x y z].",
                "chat: Built hat_tower at -7, 63, 12", "chat: Built crooked_manor at 32, 64, -8");
        // The player loads chunks up to x 143: a tower from x 120 ends in chunk 8, one from 134 reaches chunk 9 at 144.
        play("/cathat structure hat_tower 127 63 0", "/cathat structure hat_tower 141 63 0");
        see("chat: Built hat_tower at 120, 63, -8", "error: Move closer to this location so its chunks are loaded.");
        assertEquals("minecraft:air", block(144, 64, 0));
        // Facing +z, the tower is centred 20 blocks ahead on the ground (x 0, z 20).
        int solid = 0;
        for (int x = -7; x <= 7; x++) for (int z = 12; z <= 28; z++) for (int y = 64; y < 76; y++) if (!block(x, y, z).equals("minecraft:air")) solid++;
        assertTrue(solid > 100, "blocks " + solid);
    }

    @Test void job17Neighborhood() {
        play("/cathat neighborhood", "wait 640");
        // 176 blocks ahead of the player is the centre; the 256-block grid starts 128 back on x and z.
        see("chat: Building a 256 x 256 neighborhood with 64 houses, streets, gardens and streetlights at -128, 63, 48.",
                "[80] chat: Neighborhood: 8 / 64 houses built.", "[640] chat: Neighborhood: 64 / 64 houses built.", "[640] chat: The huge Cat neighborhood is complete.");
        assertEquals(8, count("houses built."));
        // The last lot, 7 plots of 32 along each axis, has its house.
        assertFalse(block(96 + 7, 64, 272 + 7).equals("minecraft:air"));
    }

    @Test void job18Killed() {
        play("wait 12000", "/cathat start chase", "wait 10", "/kill @e[type=cathat:cat]");
        see("[12010] chat: The Cat is gone... for now.", "[12010] client stops cathat:chase_music");
        // 5 minutes were left; a finished encounter sets 10 to 20.
        int next = timer();
        assertTrue(next >= 10 && next <= 20, "timer " + next);
    }

    @Test void job19Reload() {
        // A visit becomes a 300-tick watch with no knock.
        play("/setblock 4 65 4 minecraft:glass", "/cathat knock window", "wait 5", "reload", "wait 300");
        see("[305] chat: The Cat slips away.");
        never("sound cathat:window_knock (hostile) at");
        // Hunt music resumes on the first tick after the load.
        play("/cathat start chase", "wait 10", "reload", "wait 1");
        see("[316] client plays cathat:chase_music at volume 0.75");
        // A freeze round restarts from a 100-tick silent phase, in which the player may move.
        play("/cathat clear", "/cathat start music", "wait 200", "reload", "wait 50", "/tp 5 64 5", "wait 50");
        see("[476] chat: DON'T MOVE — the music is playing.", "[616] chat: DON'T MOVE — the music is playing.");
        assertEquals(1, count("title: HE FOUND YOU"));
        // A seeker reloaded far from 0, 0, 0 searches around himself, not toward it, and the hidden player outlasts him.
        play("/cathat clear", "/tp 1000 64 0", "/cathat start hide", "wait 320", "/tp 1000 40 0", "wait 20", "reload", "wait 900");
        see("chat: You stayed hidden.");
    }

    @Test void job20Rendering() {
        // Waving, 10 blocks off: the near mesh, with the arm drawn in place of the masked quads; from the eyes (y 65.62) his feet are at -1.62, 3.1 below his ears.
        play("/cathat wave", "wait 1");
        play("/tp " + (int) cat().m_20185_() + " 64 " + (int) (cat().m_20189_() - 10));
        double[] r = render();
        assertTrue(r[0] == 8896 && r[3] == -1.62 && Math.abs(r[4] - r[3] - 3.1) < .05, Arrays.toString(r));
        play("/tp " + (int) cat().m_20185_() + " 64 " + (int) (cat().m_20189_() - 40));
        assertEquals(1816, render()[0]);
        // A chasing cat gestures nothing: all the far mesh 32-48 blocks away, all the near one beside him; running, he keeps his feet.
        play("/cathat clear", "/tp 0 64 0", "/cathat start chase", "wait 24");
        r = render();
        assertTrue(r[0] == 1304 && r[4] - r[3] >= 2.6, Arrays.toString(r));
        play("/tp " + (int) cat().m_20185_() + " 64 " + (int) (cat().m_20189_() - 5));
        assertEquals(8192, render()[0]);
    }

    @Test void job21ClientMusic() {
        // Cues as the server sends them through the audio channel.
        CatAudio.start(player(), "chase_music", 2f);
        CatAudio.start(player(), "freeze_music", -1f);
        see("client plays cathat:chase_music at volume 1.0", "client stops cathat:chase_music", "client plays cathat:freeze_music at volume 0.0");
        // An unknown track or a volume that is not finite stops the last one and leaves silence.
        CatAudio.start(player(), "no_such_track", .5f);
        CatAudio.start(player(), "chase_music", Float.NaN);
        see("client stops cathat:freeze_music");
        assertEquals(2, count("client plays"));
    }

    @Test void job24Config() throws Exception {
        config("minimumSoundSeconds = 10\nmaximumSoundSeconds = 10\n");
        // Hidden in a hide game his sounds come 900 ticks in, then every 10 s: 2 before the game ends at 1200.
        play("/cathat start hide", "/tp 0 40 0", "wait 1200");
        see("[900] sound cathat:", "[1100] sound cathat:");
        assertEquals(2, count(") to Player"));
    }
}
