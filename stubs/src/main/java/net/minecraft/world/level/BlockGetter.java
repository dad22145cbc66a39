// Stand-in of Minecraft's BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Declares only getBlockEntity; Minecraft's BlockGetter also declares getBlockState and
 * getFluidState.
 */
public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);
}
