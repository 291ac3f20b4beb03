package com.fenteria.cathat;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.stream.Stream;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** Job 23: each GameTest of CatGameTests as its own result, run as the game's `gametest` argument runs it, with no player. */
class CatGameTestsTest {
    @TestFactory
    Stream<DynamicTest> gameTests() throws Exception {
        StandInGame.load();
        MinecraftServer server = new MinecraftServer();
        server.start();
        return GameTestRunner.tests(CatGameTests.class).stream().map(test -> DynamicTest.dynamicTest(test.toString(), () -> assertNull(GameTestRunner.run(server, test))));
    }
}
