// Stand-in of Create's ConnectedTextureBehaviour for this project: a face's sheet, its joins and its turn.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ConnectedTextureBehaviour {
    /** The shift for a face, or null for none; the sprite is the one the model draws there and may be null. */
    public abstract CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite);

    /** Whether connections are worked out for faces hidden behind a neighbour too. */
    public boolean buildContextForOccludedDirections() {
        return false;
    }

    /** By default, blocks of one kind join. */
    public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader, BlockPos pos,
                              BlockPos otherPos, Direction face) {
        return state.getBlock() == other.getBlock();
    }

    public abstract static class Base extends ConnectedTextureBehaviour {
        /** The sheet's up on a face: north on the top and bottom, world up on the sides. */
        protected Direction getUpDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
            return face.getAxis().isVertical() ? Direction.NORTH : Direction.UP;
        }

        /** The sheet's right on a face: south on the east and west faces, west on all others. */
        protected Direction getRightDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
            return face.getAxis() == Direction.Axis.X ? Direction.SOUTH : Direction.WEST;
        }
    }
}
