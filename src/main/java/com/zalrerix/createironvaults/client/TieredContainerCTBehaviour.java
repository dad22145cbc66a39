/*
 * Supplies Create's connected-texture rules for horizontal container blocks, choosing medium or
 * large rectangle sprites per face and joining only blocks of one multiblock. The constructor
 * resolves eight sprite shifts from a texture root and an optional colour. getShift picks one by
 * the block's horizontal axis and its LARGE property, and connectsTo decides which neighbours
 * join. The up and right overrides turn the texture grid so it runs along the container's length.
 * A state without the horizontal-axis property gets no connected texture.
 */
package com.zalrerix.createironvaults.client;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.content.container.ContainerVariant;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import net.createmod.catnip.levelWrappers.SchematicLevelAccessor;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class TieredContainerCTBehaviour extends ConnectedTextureBehaviour.Base {
    private final CTSpriteShiftEntry topMedium;
    private final CTSpriteShiftEntry topLarge;
    private final CTSpriteShiftEntry frontMedium;
    private final CTSpriteShiftEntry frontLarge;
    private final CTSpriteShiftEntry sideMedium;
    private final CTSpriteShiftEntry sideLarge;
    private final CTSpriteShiftEntry bottomMedium;
    private final CTSpriteShiftEntry bottomLarge;

    public TieredContainerCTBehaviour(ContainerVariant variant) {
        // Texture paths are dir + stem + face + size: an uncoloured container uses the stem
        // "container_", and a coloured one uses its colour's serialized name, giving for example
        // <root>/<colour>_top_medium.
        String dir = variant.textureRoot() + "/";
        String stem = variant.colour() == null ? "container_" : variant.colour().getSerializedName() + "_";
        // Each shift maps the small sprite in the base model onto the medium or large sheet, so
        // both sizes start from the same source texture.
        topMedium = shift(dir + stem + "top_small", dir + stem + "top_medium");
        topLarge = shift(dir + stem + "top_small", dir + stem + "top_large");
        frontMedium = shift(dir + stem + "front_small", dir + stem + "front_medium");
        frontLarge = shift(dir + stem + "front_small", dir + stem + "front_large");
        sideMedium = shift(dir + stem + "side_small", dir + stem + "side_medium");
        sideLarge = shift(dir + stem + "side_small", dir + stem + "side_large");
        bottomMedium = shift(dir + stem + "bottom_small", dir + stem + "bottom_medium");
        bottomLarge = shift(dir + stem + "bottom_small", dir + stem + "bottom_large");
    }

    private static ResourceLocation parse(String texture) {
        // A path containing ':' is taken as a full id, so a texture root in another namespace
        // passes through unchanged; any other path goes into this mod's namespace.
        return texture.indexOf(':') >= 0
                ? ResourceLocation.parse(texture)
                : ResourceLocation.fromNamespaceAndPath(CreateIronVaults.MOD_ID, texture);
    }

    private static CTSpriteShiftEntry shift(String original, String target) {
        return CTSpriteShifter.getCT(AllCTTypes.RECTANGLE, parse(original), parse(target));
    }

    private static Direction.Axis axisOf(BlockState state) {
        // Returns null for states without the property, which getShift and both direction
        // overrides treat as a block to leave alone.
        return state.hasProperty(DyedContainerBlock.HORIZONTAL_AXIS)
                ? state.getValue(DyedContainerBlock.HORIZONTAL_AXIS)
                : null;
    }

    private static boolean isLarge(BlockState state) {
        // A missing LARGE property counts as small, which selects the medium sprites.
        return state.hasProperty(DyedContainerBlock.LARGE)
                && state.getValue(DyedContainerBlock.LARGE);
    }

    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        Direction.Axis axis = axisOf(state);
        // No axis means no shift, so the face keeps its plain model texture.
        if (axis == null) return null;

        boolean small = !isLarge(state);
        // The faces along the block's own horizontal axis are its fronts.
        if (direction.getAxis() == axis) return small ? frontMedium : frontLarge;
        if (direction == Direction.UP) return small ? topMedium : topLarge;
        if (direction == Direction.DOWN) return small ? bottomMedium : bottomLarge;
        return small ? sideMedium : sideLarge;
    }

    @Override
    public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter world,
                              BlockPos pos, BlockPos otherPos, Direction face) {
        // Block states are shared per property combination, so == accepts only the same block with
        // the same axis, size and all other properties.
        if (state != other) return false;
        // A schematic preview has no multiblock data, so there matching states always connect; in
        // a real level both positions must belong to the same connected multiblock.
        return world instanceof SchematicLevelAccessor
            || ConnectivityHandler.isConnected(world, pos, otherPos);
    }

    @Override
    public boolean buildContextForOccludedDirections() {
        // Connection context is computed even for faces hidden by a neighbour.
        return true;
    }

    // Orients the texture grid to the container's horizontal axis.
    @Override
    protected Direction getUpDirection(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
        Direction.Axis axis = axisOf(state);
        if (axis == null) return super.getUpDirection(world, pos, state, face);

        boolean alongX = axis == Direction.Axis.X;
        // On the top and bottom of an X-aligned container, the default up is turned clockwise so
        // the grid follows the X length; Z-aligned tops and bottoms keep the default.
        if (face.getAxis().isVertical() && alongX) {
            return super.getUpDirection(world, pos, state, face).getClockWise();
        }
        // Front faces, and the top and bottom of Z-aligned containers, keep Create's default
        // orientation.
        if (face.getAxis() == axis || face.getAxis().isVertical()) {
            return super.getUpDirection(world, pos, state, face);
        }
        // The remaining long side faces point up along the axis, EAST for X and NORTH for Z, so
        // the texture's vertical runs along the container's length.
        return Direction.fromAxisAndDirection(axis,
            alongX ? Direction.AxisDirection.POSITIVE : Direction.AxisDirection.NEGATIVE);
    }

    @Override
    protected Direction getRightDirection(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
        Direction.Axis axis = axisOf(state);
        if (axis == null) return super.getRightDirection(world, pos, state, face);

        // Same clockwise turn as in getUpDirection, so up and right stay perpendicular on the top
        // and bottom of X-aligned containers.
        if (face.getAxis().isVertical() && axis == Direction.Axis.X) {
            return super.getRightDirection(world, pos, state, face).getClockWise();
        }
        if (face.getAxis() == axis || face.getAxis().isVertical()) {
            return super.getRightDirection(world, pos, state, face);
        }
        // On long side faces, right follows the face's own direction: EAST and SOUTH faces get UP,
        // WEST and NORTH faces get DOWN.
        return Direction.fromAxisAndDirection(Direction.Axis.Y, face.getAxisDirection());
    }
}
