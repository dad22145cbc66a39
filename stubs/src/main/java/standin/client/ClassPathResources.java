// Host part of the stand-in game for this project: the client's resources, read from the class path and from an extra
// resource pack folder that the setting standin.resourcePack names (laid out as <folder>/assets/<namespace>/...).
package standin.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ClassPathResources implements ResourceManager {
    public static final String PACK_SETTING = "standin.resourcePack";
    private final ClassLoader loader;
    private final Path pack;

    /** The pack folder may be null; it lies on top of the class path. */
    public ClassPathResources(ClassLoader loader, Path pack) {
        this.loader = loader;
        this.pack = pack;
    }

    /** This class's loader's class path, plus the folder the setting names if it is set. */
    public static ClassPathResources fromSettings() {
        String folder = System.getProperty(PACK_SETTING);
        return new ClassPathResources(ClassPathResources.class.getClassLoader(), folder == null ? null : Path.of(folder));
    }

    @Override
    public List<Resource> getResourceStack(ResourceLocation location) {
        String file = "assets/" + location.getNamespace() + "/" + location.getPath();
        List<Resource> stack = new ArrayList<>();
        // The first class path entry wins, as in class loading, so it goes on top (last).
        for (URL url : classPath(file)) stack.addFirst(new Resource(url.toString(), url::openStream));
        if (pack != null && Files.isRegularFile(pack.resolve(file))) {
            stack.add(new Resource(pack.toString(), () -> Files.newInputStream(pack.resolve(file))));
        }
        return stack;
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new TreeSet<>();
        try {
            for (URL url : classPath("assets")) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().map(entry -> entry.getName().split("/"))
                                .filter(parts -> parts.length > 2 && parts[0].equals("assets"))
                                .forEach(parts -> namespaces.add(parts[1]));
                    }
                } else {
                    addFolders(Path.of(url.toURI()), namespaces);
                }
            }
            if (pack != null) addFolders(pack.resolve("assets"), namespaces);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return namespaces;
    }

    private static void addFolders(Path folder, Set<String> names) throws IOException {
        if (!Files.isDirectory(folder)) return;
        try (Stream<Path> children = Files.list(folder)) {
            children.filter(Files::isDirectory).forEach(child -> names.add(child.getFileName().toString()));
        }
    }

    /** Each class path entry's copy once (a child-first loader would list its parent's copies again). */
    private List<URL> classPath(String file) {
        Map<String, URL> urls = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(loader.getResources(file))) urls.putIfAbsent(url.toString(), url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ArrayList<>(urls.values());
    }
}
