// Stand-in of Create's CTModel for this project's build and tests: a block model drawn with connected textures.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.resources.model.BakedModel;

public record CTModel(BakedModel originalModel, ConnectedTextureBehaviour behaviour) implements BakedModel {
}
