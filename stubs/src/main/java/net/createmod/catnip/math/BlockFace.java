// Stand-in of Catnip's BlockFace for this project's build and tests: a block position and one of its faces.
package net.createmod.catnip.math;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockFace(BlockPos pos, Direction face) {
    /** The block on the other side of the face. */
    public BlockPos getConnectedPos() {
        return pos.relative(face);
    }
}
