/*
 * Connected-texture behaviour for standing vaults. It resolves four rectangle-type shift entries
 * from the variant's texture root and chooses between top and side sheets by face and vault size.
 * Unlike the axis-aware behaviour, the texture frames are fixed per face and no axis is read.
 * Connection rules match the other behaviour: the same state, and either a schematic level or a
 * ConnectivityHandler link.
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

public class VerticalTieredVaultCTBehaviour extends ConnectedTextureBehaviour.Base {

    /**
     * No bottom entries exist: both vertical faces share the top sheets, and non-large states use
     * the medium sheets.
     */
    private final CTSpriteShiftEntry topMedium;
    private final CTSpriteShiftEntry topLarge;
    private final CTSpriteShiftEntry sideMedium;
    private final CTSpriteShiftEntry sideLarge;

    public VerticalTieredVaultCTBehaviour(VaultVariant variant) {
        String base = variant.textureRoot() + "/vault_";
        this.topMedium = shift(base + "top_small", base + "top_medium");
        this.topLarge = shift(base + "top_small", base + "top_large");
        this.sideMedium = shift(base + "side_small", base + "side_medium");
        this.sideLarge = shift(base + "side_small", base + "side_large");
    }

    /**
     * A colon marks a full namespaced id; otherwise the path goes into the create_iron_vaults
     * namespace.
     */
    private static ResourceLocation parse(String path) {
        return path.indexOf(':') >= 0
                ? ResourceLocation.parse(path)
                : ResourceLocation.fromNamespaceAndPath("create_iron_vaults", path);
    }

    private static CTSpriteShiftEntry shift(String originalPath, String targetPath) {
        return CTSpriteShifter.getCT(AllCTTypes.RECTANGLE, parse(originalPath), parse(targetPath));
    }

    /**
     * No axis lookup is made, so every state gets a shift. For example, DOWN on a large vault
     * returns topLarge and EAST on a smaller one returns sideMedium.
     */
    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        boolean isSmall = !TieredVaultBlock.isLargeVault(state);
        if (direction.getAxis() == Direction.Axis.Y) {
            return isSmall ? topMedium : topLarge;
        }
        return isSmall ? sideMedium : sideLarge;
    }

    /**
     * Reference equality of shared BlockState instances means only an identical state connects.
     * Schematic levels accept that match alone; other levels also need ConnectivityHandler to link
     * the two positions.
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
     * Top and bottom textures point up toward NORTH, and every side face uses world UP, so stacked
     * side blocks line up vertically.
     */
    @Override
    protected Direction getUpDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
        if (face.getAxis() == Direction.Axis.Y) return Direction.NORTH;
        return Direction.UP;
    }

    /**
     * EAST and WEST faces run right toward SOUTH, while NORTH, SOUTH, UP and DOWN all use WEST.
     */
    @Override
    protected Direction getRightDirection(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face) {
        if (face.getAxis() == Direction.Axis.X) return Direction.SOUTH;
        return Direction.WEST;
    }
}
