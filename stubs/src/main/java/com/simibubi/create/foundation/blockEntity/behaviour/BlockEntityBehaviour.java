// Stand-in of Create's BlockEntityBehaviour for this project's build and tests.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

public abstract class BlockEntityBehaviour {
    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) {
    }

    public abstract BehaviourType<?> getType();
}
