// Stand-in of Minecraft's FileToIdConverter for this project's build and tests: maps ids to files under a folder and back.
package net.minecraft.resources;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    /** "ns:block/a" to "ns:textures/block/a.png" for the texture converter. */
    public ResourceLocation idToFile(ResourceLocation id) {
        return id.withPath(prefix + "/" + id.getPath() + extension);
    }
}
