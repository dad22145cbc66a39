// Stand-in of Create's CreateClient for this project's build and tests.
package com.simibubi.create;

import com.simibubi.create.foundation.model.ModelSwapper;

public class CreateClient {
    public static final ModelSwapper MODEL_SWAPPER = new ModelSwapper();
}
