// Stand-in of Create's BehaviourType for this project's build and tests: the key a behaviour is found by.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BehaviourType<T extends BlockEntityBehaviour> {
}
