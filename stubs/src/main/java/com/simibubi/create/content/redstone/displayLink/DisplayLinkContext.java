// Stand-in of Create's DisplayLinkContext for this project: where a display link reads, and its settings.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public record DisplayLinkContext(Level level, BlockPos sourcePos, CompoundTag sourceConfig) {
    public BlockPos getSourcePos() {
        return sourcePos;
    }

    public BlockEntity getSourceBlockEntity() {
        return level.getBlockEntity(sourcePos);
    }
}
