// Stand-in of FML's ModList: the ids of the loaded mods, set by the stand-in host.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> loaded;

    public ModList(Set<String> loaded) {
        this.loaded = Set.copyOf(loaded);
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public Set<String> getModIds() {
        return loaded;
    }
}
