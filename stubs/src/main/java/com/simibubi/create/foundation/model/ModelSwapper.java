// Stand-in of Create's ModelSwapper for this project: block model wrappers mods register, applied by the host at bake.
package com.simibubi.create.foundation.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public class ModelSwapper {
    private final CustomBlockModels customBlockModels = new CustomBlockModels();

    public CustomBlockModels getCustomBlockModels() {
        return customBlockModels;
    }

    public static class CustomBlockModels {
        private final Map<ResourceLocation, List<Function<BakedModel, ? extends BakedModel>>> wrappers = new LinkedHashMap<>();

        public void register(ResourceLocation blockId, Function<BakedModel, ? extends BakedModel> wrapper) {
            wrappers.computeIfAbsent(blockId, id -> new ArrayList<>()).add(wrapper);
        }

        /** Model bake: the block's model passed through each of its wrappers in registration order. */
        public BakedModel wrap(ResourceLocation blockId, BakedModel model) {
            for (Function<BakedModel, ? extends BakedModel> wrapper : wrappers.getOrDefault(blockId, List.of())) {
                model = wrapper.apply(model);
            }
            return model;
        }
    }
}
