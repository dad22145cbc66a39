// Stand-in of Create's ThresholdSwitchObservable for this project's build and tests: a block entity a threshold switch reads.
package com.simibubi.create.content.redstone.thresholdSwitch;

import net.minecraft.network.chat.MutableComponent;

public interface ThresholdSwitchObservable {
    int getMinValue();

    int getMaxValue();

    int getCurrentValue();

    MutableComponent format(int value);
}
