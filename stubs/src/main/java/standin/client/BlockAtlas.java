// Host part of the stand-in game for this project: loads the block atlas from every atlases/blocks.json.
package standin.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BlockAtlas {
    private static final Logger LOGGER = LoggerFactory.getLogger(BlockAtlas.class);
    /** The sprite source types atlas files may name, filled through RegisterSpriteSourceTypesEvent. */
    public static final Map<ResourceLocation, SpriteSourceType> SOURCE_TYPES = new LinkedHashMap<>();

    private BlockAtlas() {
    }

    /** Lists and builds the atlas's sprites; a sprite whose supplier gives null is left out. */
    public static Map<ResourceLocation, SpriteContents> load(ResourceManager resources) {
        Map<ResourceLocation, SpriteSource.SpriteSupplier> listed = new LinkedHashMap<>();
        SpriteSource.Output output = new SpriteSource.Output() {
            @Override
            public void add(ResourceLocation id, SpriteSource.SpriteSupplier supplier) {
                SpriteSource.SpriteSupplier replaced = listed.put(id, supplier);
                if (replaced != null) replaced.discard();
            }

            @Override
            public void removeAll(Predicate<ResourceLocation> predicate) {
                listed.entrySet().removeIf(entry -> {
                    if (!predicate.test(entry.getKey())) return false;
                    entry.getValue().discard();
                    return true;
                });
            }
        };
        for (SpriteSource source : sources(resources)) source.run(resources, output);
        SpriteResourceLoader loader = new SpriteResourceLoader() {
        };
        // Sprites are only built from their sources here, never stitched into an atlas texture as
        // the game does.
        Map<ResourceLocation, SpriteContents> sprites = new LinkedHashMap<>();
        listed.forEach((id, supplier) -> {
            SpriteContents contents = supplier.apply(loader);
            if (contents != null) sprites.put(id, contents);
        });
        return sprites;
    }

    /** The sources of every atlases/blocks.json, by namespace and then pack; a file that does not decode is skipped whole. */
    public static List<SpriteSource> sources(ResourceManager resources) {
        List<SpriteSource> sources = new ArrayList<>();
        for (String namespace : new TreeSet<>(resources.getNamespaces())) {
            ResourceLocation file = ResourceLocation.fromNamespaceAndPath(namespace, "atlases/blocks.json");
            for (Resource resource : resources.getResourceStack(file)) {
                try (Reader in = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                    List<SpriteSource> fileSources = new ArrayList<>();
                    for (JsonElement source : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("sources")) {
                        fileSources.add(decode(source.getAsJsonObject()));
                    }
                    sources.addAll(fileSources);
                } catch (IOException | RuntimeException e) {
                    LOGGER.warn("Failed to parse atlas definition {} in pack {}", file, resource.sourcePackId(), e);
                }
            }
        }
        return sources;
    }

    private static SpriteSource decode(JsonObject json) {
        ResourceLocation typeId = ResourceLocation.CODEC.fieldOf("type").decode(json);
        SpriteSourceType type = SOURCE_TYPES.get(typeId);
        if (type == null) throw new JsonParseException("Unknown sprite source type " + typeId);
        return type.codec().decode(json);
    }
}
