// Stand-in for Minecraft 1.20.1's ServerLevel (stubs/, see README): the overworld that ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private StructureTemplateManager templates;
    private final ServerChunkCache chunks = new ServerChunkCache();
    public ServerLevel(MinecraftServer server) { super(server, false); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities); }
    public StructureTemplateManager m_215082_() { return templates == null ? templates = new StructureTemplateManager() : templates; }
    /**
     * Registries come from the class path here, not the server's data packs as in Minecraft.
     */
    public RegistryAccess m_9598_() { return RegistryAccess.builtin(); }
    public ServerChunkCache m_7726_() { return chunks; }
    /**
     * Seed is fixed at 0; Minecraft returns the world's seed.
     */
    public long m_7328_() { return 0; }
    /** Players tick between their own START and END events. */
    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            e.m_8119_();
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }
}
