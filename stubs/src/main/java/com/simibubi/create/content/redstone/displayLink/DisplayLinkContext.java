// Stand-in of Create's DisplayLinkContext for this project's build and tests: where a display link reads and its
// settings (sourceConfig, e.g. "Label" and the mod's own keys).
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
