// Stand-in of Create's CreateSceneBuilder for this project's build and tests: Create's scene builder, recording into
// the same scene as the builder it wraps.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.foundation.PonderSceneBuilder;

public class CreateSceneBuilder extends PonderSceneBuilder {
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
        super(baseSceneBuilder.getScene());
    }
}
