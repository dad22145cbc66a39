package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchObservable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Tiered item storage: exposes the whole assembled structure as one item handler and implements Create's threshold
 * observable so a threshold switch tracks the total stored items across all parts.
 */
public interface TieredItemStorage extends ThresholdSwitchObservable {

    /** The assembled inventory — one handler across the whole structure. */
    IItemHandler getItemHandler();

    VaultTier getTier();

    /** Slots one block contributes to the assembled handler. */
    int slotsPerBlock();

    default int getMinValue() {
        return 0;
    }

    /** Total items stored across all assembled parts. */
    default int getCurrentValue() {
        IItemHandler handler = getItemHandler();
        int total = 0;
        // Sums every slot of the whole-structure handler, so one block's reading reflects all
        // assembled parts.
        for (int i = 0; i < handler.getSlots(); i++)
            total += handler.getStackInSlot(i).getCount();
        return total;
    }

    /** Total capacity across all assembled parts at the per-tier stack limit. */
    default int getMaxValue() {
        // Example: 27 slots at a tier limit of 128 gives 3,456. This uses the configured tier
        // limit, not each item's own limit.
        return getItemHandler().getSlots() * CIVConfig.stackLimitOf(getTier());
    }

    /** Formats a value with grouping separators. */
    default MutableComponent format(int value) {
        // String.format uses the default locale, so 12345 shows as "12,345" in English but the
        // separator can differ elsewhere.
        return Component.literal(String.format("%,d", value));
    }

    /**
     * Resizes the inventory to the given slot count, preserving contents. Returns whether the size changed.
     */
    static boolean fitToCapacity(ItemStackHandler inventory, int slots) {
        int current = inventory.getSlots();
        // An unchanged size returns early and never touches the contents.
        if (current == slots) return false;
        List<ItemStack> contents = new ArrayList<>(current);
        for (int i = 0; i < current; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            // Snapshot first, because setSize replaces the stack list and discards what was
            // stored.
            if (!stack.isEmpty()) contents.add(stack.copy());
        }
        // Shrinking can cascade: re-insertion refills low slots first, so a full stack near the end may not fit the
        // narrower inventory and would otherwise be dropped. Spill overflow into extra slots until all contents fit.
        int target = slots;
        while (true) {
            inventory.setSize(target);
            int overflow = 0;
            for (ItemStack stack : contents) {
                // insertItemStacked tops up matching stacks before using empty slots, so partial
                // stacks of the same item may merge on reinsertion.
                ItemStack remainder = ItemHandlerHelper.insertItemStacked(inventory, stack.copy(), false);
                // Each stack with leftover adds one slot. The next pass resizes (clearing
                // everything) and reinserts all contents from scratch.
                if (!remainder.isEmpty()) overflow++;
            }
            if (overflow == 0) break;
            target += overflow;
        }
        // Example: shrinking 54 to 27 with 30 full distinct stacks overflows 3, then fits at 30,
        // and returns true because 30 differs from 54.
        return target != current;
    }
}
