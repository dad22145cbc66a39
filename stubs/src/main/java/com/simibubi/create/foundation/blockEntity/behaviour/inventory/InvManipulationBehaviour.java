// Stand-in of Create's InvManipulationBehaviour for this project's build and tests: the face of the inventory a block works on.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.function.Supplier;

import net.createmod.catnip.math.BlockFace;

public class InvManipulationBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<InvManipulationBehaviour> TYPE = new BehaviourType<>();

    private final Supplier<BlockFace> target;

    public InvManipulationBehaviour(SmartBlockEntity blockEntity, Supplier<BlockFace> target) {
        super(blockEntity);
        this.target = target;
    }

    /** The owner's position and the face toward the inventory; getConnectedPos() is the inventory. */
    public BlockFace getTarget() {
        return target.get();
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
