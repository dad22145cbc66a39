package com.zalrerix.createironvaults.mixin.client;

import com.simibubi.create.content.logistics.vault.ItemVaultCTBehaviour;

import net.createmod.catnip.levelWrappers.SchematicLevelAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets identical item vault block states connect their textures when rendered
 * in a schematic level.
 */
@Mixin(ItemVaultCTBehaviour.class)
public class ItemVaultCTSchematicMixin {
    /**
     * Injected at RETURN, so this can only turn false into true; a true from Create is kept.
     */
    @Inject(method = "connectsTo", at = @At("RETURN"), cancellable = true)
    private void createIronVaults$connectInSchematics(BlockState state, BlockState other,
            BlockAndTintGetter reader, BlockPos pos, BlockPos otherPos, Direction face,
            CallbackInfoReturnable<Boolean> info) {
        if (info.getReturnValueZ())
            return;

        // Only same-state blocks inside a schematic level are forced to connect.
        if (state == other && reader instanceof SchematicLevelAccessor)
            info.setReturnValue(true);
    }
}
