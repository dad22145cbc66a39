// Stand-in of Create's ItemCountDisplaySource for this project's build and tests: counts the items a smart observer watches.
package com.simibubi.create.content.redstone.displayLink.source;

import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemCountDisplaySource extends SingleLineDisplaySource {
    /** Sums a simulated pull of each slot of the watched inventory. */
    @Override
    protected MutableComponent provideLine(DisplayLinkContext context, DisplayTargetStats stats) {
        if (!(context.getSourceBlockEntity() instanceof SmartObserverBlockEntity observer)) return Component.empty();
        BlockFace target = observer.getBehaviour(InvManipulationBehaviour.TYPE).getTarget();
        IItemHandler handler = context.level().getCapability(Capabilities.ItemHandler.BLOCK, target.getConnectedPos(),
                target.face().getOpposite());
        if (handler == null) return Component.empty();
        int count = 0;
        // Unlike Create, which counts only the stacks its observer's filter accepts, this stub
        // counts all items, and counts them as a simulated pull, which an ItemStackHandler caps at
        // each item's max stack size.
        for (int slot = 0; slot < handler.getSlots(); slot++) count += handler.extractItem(slot, Integer.MAX_VALUE, true).getCount();
        return Component.literal(String.valueOf(count));
    }

    @Override
    protected boolean allowsLabeling(DisplayLinkContext context) {
        return true;
    }

    @Override
    protected String getTranslationKey() {
        return "count_items";
    }
}
