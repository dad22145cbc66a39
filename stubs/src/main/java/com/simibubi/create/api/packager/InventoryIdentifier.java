// Stand-in of Create's InventoryIdentifier for this project's build and tests: which inventory a handler belongs to.
package com.simibubi.create.api.packager;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public interface InventoryIdentifier {
    /** An inventory spanning a box of blocks. */
    record Bounds(BoundingBox bounds) implements InventoryIdentifier {
    }
}
