// Stand-in of Ponder's PonderIndex for this project: the plugins' scenes and tags, and scenes built from storyboards.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.TagBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<ResourceLocation, List<PonderStoryBoardEntry>> SCENES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, PonderTag> TAGS = new LinkedHashMap<>();
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGGED = new LinkedHashMap<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static void registerAll() {
        SCENES.clear();
        TAGS.clear();
        TAGGED.clear();
        for (PonderPlugin plugin : PLUGINS) {
            String modId = plugin.getModId();
            PonderSceneRegistrationHelper<ResourceLocation> scenes = (component, schematicPath, board) ->
                    SCENES.computeIfAbsent(component, id -> new ArrayList<>()).add(new PonderStoryBoardEntry(
                            component, ResourceLocation.fromNamespaceAndPath(modId, schematicPath), board));
            plugin.registerScenes(scenes);
            plugin.registerTags(new TagHelper());
        }
    }

    public static Map<ResourceLocation, PonderTag> tags() {
        return Collections.unmodifiableMap(TAGS);
    }

    /** The components added to a tag, in the order they were added. */
    public static Set<ResourceLocation> components(ResourceLocation tag) {
        return Collections.unmodifiableSet(TAGGED.getOrDefault(tag, Set.of()));
    }

    public static List<PonderStoryBoardEntry> scenes(ResourceLocation component) {
        return Collections.unmodifiableList(SCENES.getOrDefault(component, List.of()));
    }

    /** Runs the storyboard into a recording builder; the scene is in the namespace of the entry's schematic. */
    public static PonderScene build(PonderStoryBoardEntry entry) {
        // This stub never reads the schematic; only its namespace is used, for the scene's id.
        // Ponder loads the schematic's structure into the scene's world.
        PonderScene scene = new PonderScene(entry.schematicLocation().getNamespace());
        entry.board().program(new PonderSceneBuilder(scene), new SceneBuildingUtil());
        return scene;
    }

    private static final class TagHelper implements PonderTagRegistrationHelper<ResourceLocation> {
        @Override
        public TagBuilder registerTag(ResourceLocation location) {
            return new TagBuilder() {
                private String title;
                private String description;
                private boolean inIndex;
                private ItemLike item;

                @Override
                public TagBuilder title(String title) {
                    this.title = title;
                    return this;
                }

                @Override
                public TagBuilder description(String description) {
                    this.description = description;
                    return this;
                }

                @Override
                public TagBuilder addToIndex() {
                    inIndex = true;
                    return this;
                }

                @Override
                public TagBuilder item(ItemLike item) {
                    this.item = item;
                    return this;
                }

                @Override
                public void register() {
                    TAGS.put(location, new PonderTag(location, item, title, description, inIndex));
                }
            };
        }

        @Override
        public void addTagToComponent(ResourceLocation component, ResourceLocation tag) {
            TAGGED.computeIfAbsent(tag, id -> new LinkedHashSet<>()).add(component);
        }
    }
}
