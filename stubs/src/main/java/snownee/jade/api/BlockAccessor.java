// Stand-in of Jade's BlockAccessor for this project's build and tests: a block the player is looking at.
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

@FunctionalInterface
public interface BlockAccessor extends Accessor<BlockHitResult> {
    BlockEntity getBlockEntity();
}
