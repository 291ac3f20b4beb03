// The stand-in game's main and mod loader (stubs/, see README): what FML and the game do at start.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

public class StandInGame {
    private static boolean loaded;
    public static final List<Class<?>> MOD_CLASSES = new ArrayList<>();

    /** Loads the mod, starts a server and adds the player at (0.5, 64, 0.5); tests start the game this way. */
    public static MinecraftServer start() throws Exception {
        load();
        Minecraft.m_91087_().leave();
        MinecraftServer server = new MinecraftServer();
        server.start();
        server.addPlayer("Player", .5, 64, .5);
        return server;
    }

    /** Each mod of a META-INF/mods.toml on the class path; its statics live as long as the JVM, so only once. */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = StandInGame.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Config> mods;
            try (Reader in = new InputStreamReader(toml.openStream())) { mods = new TomlParser().parse(in).get("mods"); }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            MOD_CLASSES.addAll(classes);
            for (Config mod : mods) construct(mod.get("modId"), classes);
        }
    }

    private static void construct(String modId, List<Class<?>> classes) throws Exception {
        IEventBus bus = new IEventBus();
        // Forge keeps a loading context per mod thread; here these shared singletons are pointed
        // at the mod being built, so construct can only handle one mod at a time.
        FMLJavaModLoadingContext.get().modEventBus = bus;
        ModLoadingContext.get().modId = modId;
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class")).getDeclaredConstructor().newInstance();
        // This host is a client, so subscribers for DEDICATED_SERVER alone stay out.
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Forge fills registries by posting RegisterEvent on each mod bus; here one static step
        // fills every register handed over so far, after all subscribers are in.
        DeferredRegister.runRegistryStep();
        bus.post(new EntityAttributeCreationEvent(AttributeSupplier.BY_TYPE));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        bus.post(renderers);
        Minecraft.m_91087_().createRenderers(renderers.providers);
        for (var config : ModLoadingContext.get().configs.entrySet()) config.getValue().load(Path.of("config", config.getKey()));
    }

    /** Console lines: "/cathat start stalk", "wait 20" (ticks), "render", "reload"; blank and "#" lines are skipped. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("gametest")) {
            load(); // no player joins the GameTests' world
            MinecraftServer server = new MinecraftServer();
            server.start();
            int failed = GameTestRunner.runAll(server);
            server.stop();
            if (failed > 0) System.exit(1);
            return;
        }
        MinecraftServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) line(server, line);
        server.stop();
    }

    public static void line(MinecraftServer server, String line) {
        line = line.strip();
        // A respawn replaces the player object, so each command asks for the current one.
        if (line.startsWith("/")) MinecraftServer.log("result " + server.run(server.m_6846_().players().get(0), line.substring(1)));
        else if (line.matches("wait \\d+")) for (int n = Integer.parseInt(line.substring(5)); n > 0; n--) { server.tick(); Minecraft.m_91087_().tick(server.overworld()); }
        else if (line.equals("render")) Minecraft.m_91087_().renderAll();
        else if (line.equals("reload")) { Minecraft.m_91087_().leave(); server.reload(); }
        else if (!line.isEmpty() && !line.startsWith("#")) MinecraftServer.log("unknown line: " + line);
    }
}
