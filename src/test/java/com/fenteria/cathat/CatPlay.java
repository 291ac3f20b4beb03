package com.fenteria.cathat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Plays the stand-in game as its main does: a fresh server with Player at (0.5, 64, 0.5) facing +z for each test. */
abstract class CatPlay {
    MinecraftServer server;

    @BeforeEach void start() throws Exception { MinecraftServer.LOG.clear(); server = StandInGame.start(); }
    /** Loading a missing file puts every config value back to its default. */
    @AfterEach void stop() throws Exception { server.stop(); CatHat.SPEC.load(Path.of("no-such.toml")); }
    void config(String toml) throws Exception { Path file = Files.createTempFile("cathat", ".toml"); Files.writeString(file, toml); CatHat.SPEC.load(file); }

    /** Console lines as the player types them; returns the log so far. */
    String play(String... lines) { for (String line : lines) StandInGame.line(server, line); return String.join("\n", MinecraftServer.LOG); }
    boolean has(String text) { return MinecraftServer.LOG.stream().anyMatch(l -> l.contains(text)); }
    long count(String text) { return MinecraftServer.LOG.stream().filter(l -> l.contains(text)).count(); }
    /** Each command's result in order, e.g. "1 0". */
    String results() { return String.join(" ", MinecraftServer.LOG.stream().filter(l -> l.contains("] result ")).map(l -> l.substring(l.lastIndexOf(' ') + 1)).toList()); }
    /** Each text is in some printed line, e.g. "[12] sound cathat:window_knock"; a miss shows the log. */
    void see(String... texts) { for (String t : texts) assertTrue(has(t), () -> "no \"" + t + "\" in\n" + play()); }
    void never(String... texts) { for (String t : texts) assertTrue(!has(t), () -> "\"" + t + "\" in\n" + play()); }
    /** What /cathat timer says: "Next encounter in about N minutes of active play." gives N. */
    int timer() { play("/cathat timer"); return Integer.parseInt(MinecraftServer.LOG.get(MinecraftServer.LOG.size() - 2).replaceAll(".*about (-?\\d+) min.*", "$1")); }
    /** One frame drawn from the player's eyes: vertices, then x, y and z bounds relative to the eyes. */
    double[] render() { play("render"); String line = MinecraftServer.LOG.get(MinecraftServer.LOG.size() - 1);
        return java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?").matcher(line.substring(line.indexOf("cat: "))).results().mapToDouble(m -> Double.parseDouble(m.group())).toArray(); }
    ServerPlayer player() { return server.m_6846_().players().get(0); }
    CatEntity cat() { for (var e : server.overworld().m_8583_()) if (e instanceof CatEntity c) return c; return null; }
    /** Both halves of a closed door, e.g. oak_door at 0 64 6 fills y 64 and 65. */
    void door(String id, int x, int y, int z) { play("/setblock " + x + " " + y + " " + z + " " + id, "/setblock " + x + " " + (y + 1) + " " + z + " " + id + "[half=upper]"); }
    /** Both halves of the door at x y z stand open. */
    boolean open(int x, int y, int z) { return block(x, y, z).contains("open=true") && block(x, y + 1, z).contains("open=true"); }
    /** The block as /setblock writes it, e.g. minecraft:oak_door[facing=north,half=lower,open=true,...]. */
    String block(int x, int y, int z) { return server.overworld().m_8055_(new net.minecraft.core.BlockPos(x, y, z)).toString(); }
}
