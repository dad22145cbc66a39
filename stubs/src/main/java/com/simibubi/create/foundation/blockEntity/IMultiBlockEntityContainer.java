// Stand-in of Create's IMultiBlockEntityContainer for this project's build and tests: what ConnectivityHandler needs of a member.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public interface IMultiBlockEntityContainer {
    /** The controller's position; a controller answers its own. */
    BlockPos getController();

    void setController(BlockPos controller);

    /** Leaves the structure: back to a single block that forms again on its next tick. */
    void removeController(boolean keepContents);

    /** Called on every member after the structure was formed. */
    void notifyMultiUpdated();

    void preventConnectivityUpdate();

    Direction.Axis getMainConnectionAxis();

    /** The longest run allowed along an axis for a cross-section of this width. */
    int getMaxLength(Direction.Axis longAxis, int width);

    int getMaxWidth();

    /** Cross-section edge. */
    int getWidth();

    void setWidth(int width);

    /** Length along the main connection axis. */
    int getHeight();

    void setHeight(int height);
}
