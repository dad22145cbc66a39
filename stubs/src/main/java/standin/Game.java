// The stand-in host: loads this mod the way NeoForge would and opens worlds for it. One game per JVM.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import snownee.jade.api.IWailaPlugin;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import standin.client.BlockAtlas;
import standin.jade.JadeHost;

/**
 * Only mods whose neoforge.mods.toml is on the class path get a bus, a container and events, and
 * the base and optional mods are only added to the mod list, unlike NeoForge, where every loaded
 * mod has a container.
 */
public final class Game {
    /** Mods that are always there besides the ones the mods.toml files declare. */
    private static final List<String> BASE_MODS = List.of("minecraft", "neoforge", "create", "jade");
    /** The setting that names the optional mods to load, comma separated. */
    public static final String MODS_SETTING = "standin.mods";
    /** The setting that names a TOML file for the server config; defaults when absent. */
    public static final String CONFIG_SETTING = "standin.serverConfig";

    private static Game instance;

    private final Dist dist;
    private final Set<String> optionalMods;
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Map<String, List<Class<?>>> annotated = new LinkedHashMap<>();

    private Game(Dist dist, Set<String> optionalMods) {
        this.dist = dist;
        this.optionalMods = optionalMods;
    }

    /** Starts the game once per JVM, as a client, with the optional mods the setting names. */
    public static Game start() {
        String named = System.getProperty(MODS_SETTING, "");
        Set<String> mods = new LinkedHashSet<>();
        for (String mod : named.split(",")) if (!mod.isBlank()) mods.add(mod.trim());
        return start(mods);
    }

    public static synchronized Game start(Set<String> optionalMods) {
        if (instance != null) {
            if (!instance.optionalMods.equals(optionalMods)) {
                throw new IllegalStateException("The game runs with " + instance.optionalMods + " already");
            }
            return instance;
        }
        Dist dist = "server".equals(System.getProperty("standin.dist")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        instance = new Game(dist, Set.copyOf(optionalMods));
        instance.load();
        return instance;
    }

    public static Game get() {
        return instance;
    }

    public Map<String, ModContainer> containers() {
        return Collections.unmodifiableMap(containers);
    }

    /** The loaded classes of the mods carrying the given annotation, by annotation simple name. */
    public List<Class<?>> annotated(String annotation) {
        return annotated.getOrDefault(annotation, List.of());
    }

    private void load() {
        Set<String> modIds = new LinkedHashSet<>(BASE_MODS);
        modIds.addAll(optionalMods);
        Map<String, Path> modRoots = readModsTomls();
        modIds.addAll(modRoots.keySet());
        new ModList(modIds);
        readLang();
        registerVanilla();

        for (Map.Entry<String, Path> mod : modRoots.entrySet()) {
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(mod.getKey(), modBus);
            containers.put(mod.getKey(), container);
            scan(mod.getValue());
            for (Class<?> entry : annotated("Mod")) {
                Mod annotation = entry.getAnnotation(Mod.class);
                if (!annotation.value().equals(mod.getKey()) || !List.of(annotation.dist()).contains(dist)) continue;
                construct(entry, modBus, container);
            }
        }
        for (Class<?> subscriber : annotated("EventBusSubscriber")) {
            if (List.of(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(dist)) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }

        // RegisterEvent is posted only for these six registries, in this order, unlike NeoForge,
        // which posts it for every registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB,
                BuiltInRegistries.RECIPE_SERIALIZER, StandInMods.displaySources())) {
            if (registry == BuiltInRegistries.BLOCK) StandInMods.registerBlocks(optionalMods);
            if (registry == BuiltInRegistries.BLOCK_ENTITY_TYPE) StandInMods.registerBlockEntityTypes();
            postToMods(new RegisterEvent(registry));
        }
        StandInMods.registerCapabilities();
        postToMods(new RegisterCapabilitiesEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        postSetup(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            postToMods(new RegisterSpriteSourceTypesEvent(BlockAtlas.SOURCE_TYPES));
            postSetup(new FMLClientSetupEvent());
        }
        for (Class<?> plugin : annotated("WailaPlugin")) {
            try {
                JadeHost.INSTANCE.load((IWailaPlugin) plugin.getConstructor().newInstance(), dist == Dist.CLIENT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + plugin.getName(), e);
            }
        }
    }

    private void postToMods(Event event) {
        for (ModContainer container : containers.values()) container.getEventBus().post(event);
    }

    /**
     * Listeners run one mod after another on this thread, unlike NeoForge, which dispatches these
     * events to mods in parallel and then runs the enqueued work on the main thread.
     */
    private void postSetup(ParallelDispatchEvent event) {
        postToMods(event);
        event.runEnqueuedWork();
    }

    private static void construct(Class<?> entry, IEventBus modBus, ModContainer container) {
        try {
            // Only a constructor taking exactly an event bus and a container is found, unlike
            // NeoForge, which also accepts other parameter sets, such as none or one with the
            // Dist.
            entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + entry.getName(), e);
        }
    }

    /** Opens a world: the server configs load (defaults, or the TOML file the setting names). */
    public ServerLevel openWorld() {
        // Server configs load when a world opens, from the TOML file this setting names or from
        // defaults, unlike NeoForge, which reads them from the world's serverconfig folder.
        String file = System.getProperty(CONFIG_SETTING);
        for (ModContainer container : containers.values()) {
            for (ModConfig config : container.getConfigs()) {
                if (config.getType() == ModConfig.Type.SERVER) config.load(file == null ? null : Path.of(file));
            }
        }
        return new ServerLevel(new MinecraftServer());
    }

    /** Each mods.toml on the class path: its mod ids, with the class-path root it came from. */
    private static Map<String, Path> readModsTomls() {
        Map<String, Path> roots = new LinkedHashMap<>();
        for (URL url : resources("META-INF/neoforge.mods.toml")) {
            try (InputStream in = url.openStream()) {
                Config toml = new TomlParser().parse(in);
                List<Config> mods = toml.get("mods");
                String path = url.toString();
                URL root = new URL(path.substring(0, path.length() - "META-INF/neoforge.mods.toml".length()));
                for (Config mod : mods) roots.put(mod.get("modId"), rootPath(root));
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Unreadable " + url, e);
            }
        }
        return roots;
    }

    static Path rootPath(URL root) throws IOException, URISyntaxException {
        if (!root.getProtocol().equals("jar")) return Path.of(root.toURI());
        String jar = root.getPath().substring("file:".length(), root.getPath().indexOf("!/"));
        FileSystem fs = FileSystems.newFileSystem(Path.of(jar));
        return fs.getPath("/");
    }

    /** Finds the classes carrying @Mod, @EventBusSubscriber or @WailaPlugin under a mod's root. */
    private void scan(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                List<String> found = new ArrayList<>();
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        // Annotations match by simple name alone, so one with the same name from
                        // any package counts too, unlike NeoForge, which matches the exact
                        // annotation type.
                        String name = descriptor.substring(descriptor.lastIndexOf('/') + 1, descriptor.length() - 1);
                        if (List.of("Mod", "EventBusSubscriber", "WailaPlugin").contains(name)) found.add(name);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                for (String name : found) {
                    Class<?> type = Class.forName(reader.getClassName().replace('/', '.'), false, Game.class.getClassLoader());
                    annotated.computeIfAbsent(name, k -> new ArrayList<>()).add(type);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not scan " + root, e);
        }
    }

    private static void readLang() {
        for (String namespace : ModList.get().getModIds()) {
            // Only en_us.json is read, unlike the client game, which puts the selected language
            // over it.
            for (URL url : resources("assets/" + namespace + "/lang/en_us.json")) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> texts = new LinkedHashMap<>();
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
                    Language.getInstance().putAll(texts);
                } catch (IOException e) {
                    throw new IllegalStateException("Unreadable " + url, e);
                }
            }
        }
    }

    private static void registerVanilla() {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"), Blocks.AIR);
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("stone"), Blocks.STONE);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("air"), Items.AIR);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("cobblestone"), Items.COBBLESTONE);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("dirt"), Items.DIRT);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("ender_pearl"), Items.ENDER_PEARL);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("diamond_sword"), Items.DIAMOND_SWORD);
    }

    static List<URL> resources(String name) {
        try {
            return Collections.list(Game.class.getClassLoader().getResources(name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
