/*
 * Supplies connected-texture sprite shifts for vaults that lie along an axis. The constructor
 * builds eight rectangle-type shift entries from the variant's texture root, each mapping a
 * "small" sprite onto a medium or large sheet. getShift picks an entry by face and by whether the
 * state is a large vault. connectsTo decides which neighbours merge into one textured surface, and
 * the up and right overrides turn each face's texture frame to follow the vault's axis. Every
 * choice reads the axis from TieredVaultBlock.getAxis; a null axis means no shift and the base
 * orientation.
 */
package com.zalrerix.createironvaults.client;

import com.zalrerix.createironvaults.content.TieredVaultBlock;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import net.createmod.catnip.levelWrappers.SchematicLevelAccessor;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class TieredVaultCTBehaviour extends ConnectedTextureBehaviour.Base {

    /**
     * Built once per instance: the "Medium" entries serve states that are not large vaults and the
     * "Large" entries serve large ones, while every entry starts from the matching "_small"
     * sprite.
     */
    private final CTSpriteShiftEntry topMedium;
    private final CTSpriteShiftEntry topLarge;
    private final CTSpriteShiftEntry frontMedium;
    private final CTSpriteShiftEntry frontLarge;
    private final CTSpriteShiftEntry sideMedium;
    private final CTSpriteShiftEntry sideLarge;
    private final CTSpriteShiftEntry bottomMedium;
    private final CTSpriteShiftEntry bottomLarge;

    public TieredVaultCTBehaviour(VaultVariant variant) {
        // Paths are the variant root plus "/vault_" plus face and size, so a root "block/iron"
        // yields "block/iron/vault_top_small" as the source of both top entries.
        String base = variant.textureRoot() + "/vault_";
        this.topMedium = shift(base + "top_small", base + "top_medium");
        this.topLarge = shift(base + "top_small", base + "top_large");
        this.frontMedium = shift(base + "front_small", base + "front_medium");
        this.frontLarge = shift(base + "front_small", base + "front_large");
        this.sideMedium = shift(base + "side_small", base + "side_medium");
        this.sideLarge = shift(base + "side_small", base + "side_large");
        this.bottomMedium = shift(base + "bottom_small", base + "bottom_medium");
        this.bottomLarge = shift(base + "bottom_small", base + "bottom_large");
    }

    /**
     * A path containing a colon is taken as a full namespace:path id, so a variant root can name
     * textures in another namespace; any other path is placed in the create_iron_vaults namespace.
     */
    private static ResourceLocation parse(String path) {
        return path.indexOf(':') >= 0
                ? ResourceLocation.parse(path)
                : ResourceLocation.fromNamespaceAndPath("create_iron_vaults", path);
    }

    /**
     * Asks CTSpriteShifter for a RECTANGLE-type entry that swaps the original sprite for the
     * target sheet.
     */
    private static CTSpriteShiftEntry shift(String originalPath, String targetPath) {
        return CTSpriteShifter.getCT(AllCTTypes.RECTANGLE, parse(originalPath), parse(targetPath));
    }

    /**
     * Faces on the vault's own axis get the front sheet, UP and DOWN get top and bottom, and the
     * rest get side. For example, with axis X, EAST is front, UP is top and NORTH is side.
     */
    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        Direction.Axis axis = TieredVaultBlock.getAxis(state);
        if (axis == null) return null;

        // A state that is not large uses the medium sheets; no entry targets a small sheet.
        boolean isSmall = !TieredVaultBlock.isLargeVault(state);

        if (direction.getAxis() == axis) {
            return isSmall ? frontMedium : frontLarge;
        }
        if (direction == Direction.UP) {
            return isSmall ? topMedium : topLarge;
        }
        if (direction == Direction.DOWN) {
            return isSmall ? bottomMedium : bottomLarge;
        }
        return isSmall ? sideMedium : sideLarge;
    }

    /**
     * BlockState instances are shared per property combination, so the reference check joins only
     * the exact same block with the same properties. In a schematic level that match is enough;
     * elsewhere ConnectivityHandler must report both positions as part of one connected structure.
     */
    @Override
    public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader,
                              BlockPos pos, BlockPos otherPos, Direction face) {
        if (state != other) return false;
        if (reader instanceof SchematicLevelAccessor) return true;
        return ConnectivityHandler.isConnected(reader, pos, otherPos);
    }

    @Override
    public boolean buildContextForOccludedDirections() {
        return true;
    }

    /**
     * With axis Z, a side face such as EAST gets up = NORTH, the negative Z direction; with axis
     * X, NORTH gets up = EAST. Top and bottom of an X-axis vault take the base up turned
     * clockwise, and faces on the axis keep the base frame.
     */
    @Override
    protected Direction getUpDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
        Direction.Axis axis = TieredVaultBlock.getAxis(state);
        if (axis == null) return super.getUpDirection(reader, pos, state, face);

        boolean xAxis = axis == Direction.Axis.X;
        if (face.getAxis().isVertical() && xAxis)
            return super.getUpDirection(reader, pos, state, face).getClockWise();
        if (face.getAxis() != axis && !face.getAxis().isVertical())
            return Direction.fromAxisAndDirection(axis, xAxis ? Direction.AxisDirection.POSITIVE : Direction.AxisDirection.NEGATIVE);
        return super.getUpDirection(reader, pos, state, face);
    }

    /**
     * On side faces right runs vertically: a face with positive direction such as SOUTH gets UP,
     * and NORTH gets DOWN. Top and bottom of an X-axis vault turn the base right clockwise to
     * match the turned up direction.
     */
    @Override
    protected Direction getRightDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
        Direction.Axis axis = TieredVaultBlock.getAxis(state);
        if (axis == null) return super.getRightDirection(reader, pos, state, face);

        if (face.getAxis().isVertical() && axis == Direction.Axis.X) {
            return super.getRightDirection(reader, pos, state, face).getClockWise();
        }
        if (face.getAxis() != axis && !face.getAxis().isVertical()) {
            return Direction.fromAxisAndDirection(Direction.Axis.Y, face.getAxisDirection());
        }
        return super.getRightDirection(reader, pos, state, face);
    }
}
