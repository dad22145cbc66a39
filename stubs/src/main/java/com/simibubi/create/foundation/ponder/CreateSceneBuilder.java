// Stand-in of Create's CreateSceneBuilder for this project: records into the scene of the builder it wraps.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.foundation.PonderSceneBuilder;

public class CreateSceneBuilder extends PonderSceneBuilder {
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        super(baseSceneBuilder.getScene());
    }
}
