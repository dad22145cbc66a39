// Stand-in of Ponder's SceneBuildingUtil for this project's build and tests: positions and selections in a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class SceneBuildingUtil {
    public SelectionUtil select() {
        return new SelectionUtil();
    }

    public PositionUtil grid() {
        return new PositionUtil();
    }

    public static class SelectionUtil {
        /** The box between two corners, both included. */
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return Selection.of(BoundingBox.fromCorners(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)));
        }
    }

    public static class PositionUtil {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }
}
