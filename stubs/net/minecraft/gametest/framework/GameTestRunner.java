// Stand-in for Minecraft 1.20.1's GameTest runner (stubs/, see README): runs the loaded mods' @GameTest methods one by one.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.fml.StandInGame;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

public final class GameTestRunner {
    /** Each test gets its own origin, 64 blocks apart along x from 4096: far outside a player's loaded chunks. */
    private static int runs;

    /** Without @PrefixGameTestTemplate(false), "empty" is cathat:catgametests.empty. */
    public record Case(Method method, ResourceLocation template, int timeout) {
        @Override public String toString() { return method.getName(); }
    }

    /** The @GameTest methods of a @GameTestHolder class, by name, as the class file doesn't keep their order. */
    public static List<Case> tests(Class<?> holder) {
        PrefixGameTestTemplate prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
        String start = holder.getAnnotation(GameTestHolder.class).value() + ":" + (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase(Locale.ROOT) + "." : "");
        List<Case> cases = new ArrayList<>();
        for (Method m : holder.getDeclaredMethods()) {
            GameTest t = m.getAnnotation(GameTest.class);
            if (t != null) cases.add(new Case(m, new ResourceLocation(start + t.m_177046_()), t.m_177042_()));
        }
        cases.sort(Comparator.comparing(Case::toString));
        return cases;
    }

    /** Ticks until the test succeeds or times out; an exception, also from the each-tick task, fails it. Null when it passed, else why not. */
    public static String run(MinecraftServer server, Case test) {
        ServerLevel level = server.overworld();
        String failure = null;
        try {
            StructureTemplate template = level.m_215082_().m_230407_(test.template()).orElseThrow(() -> new GameTestAssertException("Missing template " + test.template()));
            int x = 4096 + 64 * runs++, sizeX = template.m_163801_().m_123341_(), sizeZ = template.m_163801_().m_123343_();
            // The chunks under the template and one around it load, as they do around a test in its structure block.
            for (int cx = (x >> 4) - 1; cx <= (x + sizeX >> 4) + 1; cx++)
                for (int cz = -1; cz <= (sizeZ >> 4) + 1; cz++) level.m_6325_(cx, cz);
            BlockPos origin = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, 0), 0);
            template.m_230328_(level, origin, origin, new StructurePlaceSettings(), level.m_213780_(), 2);
            GameTestHelper helper = new GameTestHelper(level, origin);
            test.method().invoke(null, helper);
            for (int tick = 0; !helper.succeeded && failure == null; tick++) {
                if (tick == test.timeout()) failure = "timed out after " + tick + " ticks";
                else { server.tick(); if (helper.eachTick != null) helper.eachTick.run(); }
            }
        } catch (Throwable e) {
            Throwable cause = e instanceof InvocationTargetException i ? i.getCause() : e;
            failure = cause instanceof GameTestAssertException ? cause.getMessage() : cause + " at " + cause.getStackTrace()[0];
        }
        MinecraftServer.log("gametest " + test + (failure == null ? " passed" : " failed: " + failure));
        return failure;
    }

    /** Runs the tests of every @GameTestHolder among the loaded mods' classes; returns how many failed. */
    public static int runAll(MinecraftServer server) {
        int failed = 0, total = 0;
        for (Class<?> holder : StandInGame.MOD_CLASSES)
            if (holder.isAnnotationPresent(GameTestHolder.class)) for (Case test : tests(holder)) { total++; if (run(server, test) != null) failed++; }
        MinecraftServer.log("gametest: " + (total - failed) + " of " + total + " passed");
        return failed;
    }
}
