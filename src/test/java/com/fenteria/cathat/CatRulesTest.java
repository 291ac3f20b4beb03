package com.fenteria.cathat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The rules the jobs branch on, where a fault would hide; related cases together. */
class CatRulesTest extends CatPlay {
    @Test void refusals() {
        door("minecraft:iron_door", 3, 64, 5);
        play("/cathat start dance", "/cathat soundtest polka", "/cathat knock window", "/cathat knock door", "/cathat open_door", "/cathat open_door 3 64 5");
        assertEquals("1 1 0 0 0 0 0 0", results());
        see("chat: No reachable glass window found. Try within 12 blocks, or specify its x y z.");
        assertEquals(3, count("chat: No reachable closed wooden door found. Try within 12 blocks, or specify its x y z."));
        never("added cathat:cat", "client plays");
    }

    @Test void buildRefusals() {
        // The 21-high tower fits from y 299 (top 319) but not from 300 (the build limit is 320).
        play("/cathat structure hat_tower 0 300 0", "/cathat structure hat_tower 0 299 0");
        see("error: The house won't fit at this height.", "chat: Built hat_tower at -7, 299, -8");
        // A neighborhood needs 24 blocks above its centre; one builds a dimension; cancel stops it before its first row.
        play("/cathat neighborhood 0 296 0", "/cathat neighborhood 0 295 0", "/cathat neighborhood", "/cathat neighborhood cancel", "/cathat neighborhood cancel", "wait 100");
        see("error: The neighborhood does not fit at this height.", "at -128, 295, -128.", "error: A neighborhood is already building in this dimension.");
        assertEquals("0 1 0 1 0 1 0", results());
        never("houses built.");
    }

    @Test void encounterEnds() {
        for (String end : List.of("/gamemode creative", "/gamemode spectator", "/difficulty peaceful")) {
            play("/cathat start chase", "wait 5", end, "wait 1");
            see("[" + server.tickCount + "] chat: The Cat has left.");
            play("/gamemode survival", "/difficulty normal");
        }
        play("/cathat start chase", "/tp 200 64 0", "wait 1");
        see("[19] chat: The Cat lost your trail.");
        // Each reload restarts the freeze round, so the music game goes on until he is older than 4800 ticks.
        play("/cathat start music");
        for (int i = 0; i < 33; i++) play("wait 150", "reload");
        see("[4820] chat: The Cat lost your trail.");
        // A dead owner lies on the death screen until the host respawns him 20 ticks later.
        play("/cathat start chase", "wait 5", "/kill", "wait 1");
        see("[" + server.tickCount + "] chat: The Cat has left.");
    }

    @Test void freezeGrace() {
        // The music starts at tick 160; moving in ticks 161-175 is forgiven, still being away at 176 is not.
        play("/cathat start music", "wait 160", "/tp 3 64 0", "wait 15");
        never("HE FOUND YOU");
        play("wait 1");
        see("[176] title: HE FOUND YOU (red)");
    }

    @Test void lodSwitch() {
        // The cat at z 20.5 watches; the eyes are 1.62 above his feet.
        play("/summon cathat:cat 0 64 20", "wait 1", "/tp 0 64 2");
        double near = render()[0];
        play("/tp 0 64 0");
        double far = render()[0];
        assertNotEquals(near, far);
        play("/tp 0 64 2");
        assertEquals(far, render()[0]);
        play("/tp 0 64 5");
        assertEquals(near, render()[0]);
    }

    @Test void naturalEncounterRules() throws Exception {
        config("naturalEncounters = false\ninitialGraceMinutes = 1\n");
        play("wait 1300");
        never("added cathat:cat");
        // Creative ticks 1301-1400 don't count: the grace runs 1401-2600.
        config("initialGraceMinutes = 1\nminimumEncounterMinutes = 30\nmaximumEncounterMinutes = 20\n");
        play("/gamemode creative", "wait 100", "/gamemode survival");
        // A cat within 128 blocks until 2751 blocks the tries at 2600 and 2700.
        play("wait 1150", "/summon cathat:cat 90 64 0", "wait 250");
        never("[2600] added", "[2700] added");
        see("[2800] added cathat:cat");
        // The minimum above the maximum: always the minimum.
        assertEquals(30, timer());
    }
}
