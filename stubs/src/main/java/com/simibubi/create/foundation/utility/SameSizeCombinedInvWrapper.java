// Stand-in of Create's SameSizeCombinedInvWrapper for this project's build and tests: one handler over several, slots in order.
package com.simibubi.create.foundation.utility;

import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class SameSizeCombinedInvWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable[] handlers;

    private SameSizeCombinedInvWrapper(IItemHandlerModifiable[] handlers) {
        this.handlers = handlers;
    }

    public static IItemHandlerModifiable create(IItemHandlerModifiable... handlers) {
        return new SameSizeCombinedInvWrapper(handlers);
    }

    /** Runs the call on the handler holding the combined slot, with its own slot index. */
    private <R> R at(int slot, R outside, BiFunction<IItemHandlerModifiable, Integer, R> call) {
        for (IItemHandlerModifiable handler : handlers) {
            if (slot < handler.getSlots()) return call.apply(handler, slot);
            slot -= handler.getSlots();
        }
        return outside;
    }

    @Override
    public int getSlots() {
        int slots = 0;
        for (IItemHandlerModifiable handler : handlers) slots += handler.getSlots();
        return slots;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return at(slot, ItemStack.EMPTY, IItemHandlerModifiable::getStackInSlot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return at(slot, stack, (h, s) -> h.insertItem(s, stack, simulate));
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return at(slot, ItemStack.EMPTY, (h, s) -> h.extractItem(s, amount, simulate));
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        at(slot, null, (h, s) -> {
            h.setStackInSlot(s, stack);
            return null;
        });
    }
}
