// Stand-in of Ponder's PonderScene for this project's build and tests: a built scene, kept as its id, title and steps.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class PonderScene {
    private final String namespace;
    private final List<Step> steps = new ArrayList<>();
    private ResourceLocation id;
    private String title;

    public PonderScene(String namespace) {
        this.namespace = namespace;
    }

    /** One instruction, e.g. "idle" with "ticks", or "showText" with "duration", "text", "pointAt", "keyFrame". */
    public record Step(String name, Map<String, Object> values) {
        public Object get(String key) {
            return values.get(key);
        }
    }

    /** Adds a step from alternating keys and values; its map stays open for element builders to fill. */
    public Map<String, Object> addStep(String name, Object... keysAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        steps.add(new Step(name, values));
        return values;
    }

    void setTitle(String sceneId, String title) {
        this.id = ResourceLocation.fromNamespaceAndPath(namespace, sceneId);
        this.title = title;
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
