// Stand-in for Minecraft 1.20.1's MinecraftServer (stubs/, see README): one overworld, one player, ticks and the console log.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    public static MinecraftServer current;
    /** Every printed line, for tests to read back. */
    public static final List<String> LOG = new ArrayList<>();
    public int tickCount;
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList players = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer() { current = this; }
    public static void log(String text) {
        String line = "[" + (current == null ? 0 : current.tickCount) + "] " + text;
        LOG.add(line);
        System.out.println(line);
    }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    public Commands m_129892_() { return commands; }
    public PlayerList m_6846_() { return players; }
    public ServerLevel overworld() { return overworld; }

    public void start() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_())); }
    public void stop() { MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this)); }
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        for (ServerPlayer p : List.copyOf(players.players())) if (!p.m_6084_() && ++p.deadTicks >= 20) respawn(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        player.m_7678_(x, y, z, 0, 0);
        players.players().add(player);
        overworld.m_7967_(player);
        return player;
    }
    /** A new player object with the same id takes the dead one's place at the spawn point, then Clone is posted. */
    public void respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(overworld, dead.name());
        player.setUUID(dead.m_20148_());
        player.m_7678_(.5, 64, .5, 0, 0);
        players.players().set(players.players().indexOf(dead), player);
        overworld.entities().remove(dead);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        log(player.name() + " respawned at " + player.m_20182_());
    }
    /** Runs a command as the player with permission level 4; failures print as the player would see them. */
    public int run(ServerPlayer player, String command) {
        try {
            return commands.m_82094_().execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            log("error: " + e.getMessage());
            return 0;
        }
    }
    /** Saves every entity but the players to NBT and loads it back, as leaving and reopening the world does. */
    public void reload() {
        List<CompoundTag> saved = new ArrayList<>();
        for (Entity e : new ArrayList<>(overworld.entities()))
            if (!(e instanceof Player)) { saved.add(e.save()); overworld.entities().remove(e); }
        for (CompoundTag tag : saved) overworld.m_7967_(Entity.load(tag, overworld));
    }
}
