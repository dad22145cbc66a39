// Host part of the stand-in game for this project: the class loader the game runs in, weaving the mods' Mixin configs in.
package standin.boot;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Child-first loader over the class path; every class it defines passes through the Mixin transformer. */
public final class GameLoader extends URLClassLoader {
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "com.llamalad7.", "org.objectweb.asm.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "standin.boot.",
        "io.netty.", "org.slf4j.", "com.electronwill.", "net.neoforged.bus.", "net.jodah.", "org.apache.logging.",
        "org.jetbrains.", "com.google."};
    private static GameLoader instance;
    private IMixinTransformer transformer;
    private List<org.spongepowered.asm.mixin.transformer.Config> configs;

    private GameLoader(URL[] urls) {
        super("game", urls, GameLoader.class.getClassLoader());
    }

    /** The one game loader of this JVM, created and Mixin-initialised on first use. */
    public static synchronized GameLoader get() {
        if (instance == null) {
            String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            List<URL> urls = new ArrayList<>();
            for (String entry : path.split(File.pathSeparator)) {
                if (entry.isEmpty()) {
                    continue;
                }
                try {
                    urls.add(Path.of(entry).toUri().toURL());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            instance = new GameLoader(urls.toArray(URL[]::new));
            instance.boot();
        }
        return instance;
    }

    private void boot() {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        // The side comes from the standin.dist setting and is the client unless that setting is
        // "server"; NeoForge instead takes its dist from how the game was launched.
        boolean server = "server".equals(System.getProperty("standin.dist"));
        MixinEnvironment.getDefaultEnvironment().setSide(server ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        try {
            // NeoForge reads the mixins entries of each loaded mod's neoforge.mods.toml; here
            // every such file found on the class path counts, and only each entry's config key is
            // read.
            for (URL toml : Collections.list(findResources("META-INF/neoforge.mods.toml"))) {
                try (Reader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> mixins = new TomlParser().parse(in).get("mixins");
                    for (Config mixin : mixins == null ? List.<Config>of() : mixins) {
                        Mixins.addConfiguration(mixin.<String>get("config"));
                    }
                }
            }
            // Mixin applies nothing before the environment has gone through these phases.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        configs = List.copyOf(Mixins.getConfigs()); // Mixin forgets them once selected
        transformer = ((StandInMixinService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : SHARED) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                loaded = findClass(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            return getParent().loadClass(name);
        }
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = transformer.transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** Loads every target of every Mixin config (failing on any mixin that does not apply) and names the mixins applied. */
    @SuppressWarnings("unchecked")
    public static Set<String> appliedMixins() throws ReflectiveOperationException {
        GameLoader loader = get();
        // Asking about any class makes Mixin select and prepare the configs, which gives them their targets.
        loader.transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), Main.class.getName());
        Set<String> applied = new TreeSet<>();
        for (org.spongepowered.asm.mixin.transformer.Config handle : loader.configs) {
            IMixinConfig config = handle.getConfig();
            Method mixinsFor = config.getClass().getMethod("getMixinsFor", String.class);
            mixinsFor.setAccessible(true);
            for (String target : config.getTargets()) {
                loader.loadClass(target);
                for (IMixinInfo mixin : (List<IMixinInfo>) mixinsFor.invoke(config, target)) {
                    // Mixin records a successful application on the mixin's own class info.
                    if (ClassInfo.forName(mixin.getClassRef()).getAppliedMixins().contains(mixin)) {
                        applied.add(mixin.getClassName());
                    }
                }
            }
        }
        return applied;
    }
}
