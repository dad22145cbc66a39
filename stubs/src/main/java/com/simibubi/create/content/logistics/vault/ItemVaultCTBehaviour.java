// Stand-in of Create's ItemVaultCTBehaviour for this project's build and tests: connected textures of the plain item vault.
package com.simibubi.create.content.logistics.vault;

import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class ItemVaultCTBehaviour extends ConnectedTextureBehaviour.Base {
    /** The ends along the vault's axis take the front sheet; the small sprite becomes the medium or large sheet. */
    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        Direction.Axis axis = state.getValue(ItemVaultBlock.HORIZONTAL_AXIS);
        String face = direction.getAxis() == axis ? "front" : direction == Direction.UP ? "top"
                : direction == Direction.DOWN ? "bottom" : "side";
        String size = state.getValue(ItemVaultBlock.LARGE) ? "large" : "medium";
        return CTSpriteShifter.getCT(AllCTTypes.RECTANGLE, texture(face + "_small"), texture(face + "_" + size));
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("create", "block/vault/vault_" + name);
    }

    /** Equal states join only within one vault structure. */
    @Override
    public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader, BlockPos pos,
                              BlockPos otherPos, Direction face) {
        return state == other && ConnectivityHandler.isConnected(reader, pos, otherPos);
    }
}
