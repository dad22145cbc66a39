// Stand-in of Ponder's Selection for this project's build and tests: a set of blocks in a scene.
package net.createmod.ponder.api.scene;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public interface Selection extends Predicate<BlockPos> {
    static Selection of(BoundingBox box) {
        return new Box(box);
    }

    record Box(BoundingBox box) implements Selection {
        @Override
        public boolean test(BlockPos pos) {
            return box.isInside(pos);
        }
    }
}
