/*
 * Supplies Create's connected-texture rules for silos, which reuse the vault textures found under
 * a given root. The constructor resolves six sprite shifts. getShift picks medium or large by
 * TieredVaultBlock.isLargeVault and by face. connectsTo joins only identical states of one
 * multiblock. The up and right directions depend only on the face axis, never on the block state,
 * so every silo block orients its texture the same way.
 */
package com.zalrerix.createironvaults.client;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.content.TieredVaultBlock;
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

public class TieredSiloCTBehaviour extends ConnectedTextureBehaviour.Base {
    private final CTSpriteShiftEntry topMedium;
    private final CTSpriteShiftEntry topLarge;
    private final CTSpriteShiftEntry bottomMedium;
    private final CTSpriteShiftEntry bottomLarge;
    private final CTSpriteShiftEntry sideMedium;
    private final CTSpriteShiftEntry sideLarge;

    public TieredSiloCTBehaviour(String textureRoot) {
        // Every sprite path is built from the vault_ files under the root, so silo sprites are the
        // vault sprites of that root.
        String dir = textureRoot + "/vault_";
        topMedium = shift(dir + "front_small", dir + "front_medium");
        topLarge = shift(dir + "front_small", dir + "front_large");
        bottomMedium = shift(dir + "bottom_small", dir + "bottom_medium");
        bottomLarge = shift(dir + "bottom_small", dir + "bottom_large");
        sideMedium = shift(dir + "side_small", dir + "side_medium");
        sideLarge = shift(dir + "side_small", dir + "side_large");
    }

    private static ResourceLocation parse(String texture) {
        // A path containing ':' is used as a full id; any other path goes into this mod's
        // namespace.
        return texture.indexOf(':') >= 0
                ? ResourceLocation.parse(texture)
                : ResourceLocation.fromNamespaceAndPath(CreateIronVaults.MOD_ID, texture);
    }

    private static CTSpriteShiftEntry shift(String original, String target) {
        // Rectangle shift from the small sprite onto the medium or large sheet, so both sizes
        // share one source texture.
        return CTSpriteShifter.getCT(AllCTTypes.RECTANGLE, parse(original), parse(target));
    }

    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        // The top face shows the vault's front textures.
        boolean small = !TieredVaultBlock.isLargeVault(state);
        if (direction == Direction.UP) return small ? topMedium : topLarge;
        if (direction == Direction.DOWN) return small ? bottomMedium : bottomLarge;
        return small ? sideMedium : sideLarge;
    }

    @Override
    public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter world,
                              BlockPos pos, BlockPos otherPos, Direction face) {
        // Only identical states connect, and only within one multiblock.
        if (state != other) return false;
        // A schematic preview has no multiblock data, so there identical states always connect; in
        // a real level both positions must be in the same multiblock.
        return world instanceof SchematicLevelAccessor
            || ConnectivityHandler.isConnected(world, pos, otherPos);
    }

    @Override
    public boolean buildContextForOccludedDirections() {
        // Context is built for occluded faces as well.
        return true;
    }

    @Override
    protected Direction getUpDirection(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
        // Top and bottom faces take NORTH as up, and every side face takes world UP.
        return face.getAxis() == Direction.Axis.Y ? Direction.NORTH : Direction.UP;
    }

    @Override
    protected Direction getRightDirection(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
        // Right is SOUTH on east and west faces, and WEST on all others, including top, bottom,
        // north and south.
        return face.getAxis() == Direction.Axis.X ? Direction.SOUTH : Direction.WEST;
    }
}
