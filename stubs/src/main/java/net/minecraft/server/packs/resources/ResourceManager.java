// Stand-in of Minecraft's ResourceManager for this project's build and tests: the files of all packs, the later pack on top.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every pack's copy of the file, lowest priority first. */
    List<Resource> getResourceStack(ResourceLocation location);

    Set<String> getNamespaces();

    /** The top pack's copy of the file. */
    default Optional<Resource> getResource(ResourceLocation location) {
        List<Resource> stack = getResourceStack(location);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.getLast());
    }
}
