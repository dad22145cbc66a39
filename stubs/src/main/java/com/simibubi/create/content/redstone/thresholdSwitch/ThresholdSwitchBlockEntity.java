// Stand-in of Create's ThresholdSwitchBlockEntity for this project: reads the level of the block it faces every tick.
package com.simibubi.create.content.redstone.thresholdSwitch;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ThresholdSwitchBlockEntity extends SmartBlockEntity {
    /**
     * Only the screen reads or writes this and offWhenBelow; no code here compares a level with
     * them.
     */
    public int onWhenAbove;
    public int offWhenBelow;
    public int currentMinLevel;
    public int currentMaxLevel;
    public boolean inStacks;
    private int currentLevel;

    public ThresholdSwitchBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        if (level != null && !level.isClientSide) updateCurrentLevel();
    }

    /** Reads min, max and current from the observable the switch faces; all 0 without one. */
    public void updateCurrentLevel() {
        if (level == null) return;
        BlockPos target = worldPosition.relative(ThresholdSwitchBlock.getTargetDirection(getBlockState()));
        if (level.getBlockEntity(target) instanceof ThresholdSwitchObservable observable) {
            currentMinLevel = observable.getMinValue();
            currentMaxLevel = observable.getMaxValue();
            currentLevel = observable.getCurrentValue();
        } else {
            // In this stub, any target that is not a ThresholdSwitchObservable reads 0, even an
            // item inventory, whose items Create's switch counts.
            currentMinLevel = currentMaxLevel = currentLevel = 0;
        }
    }

    public int getStockLevel() {
        return currentLevel;
    }

    public int getMinLevel() {
        return currentMinLevel;
    }

    public int getMaxLevel() {
        return currentMaxLevel;
    }
}
