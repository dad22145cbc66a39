// Stand-in of Create's VersionedInventoryWrapper for this project's build and tests: passes every call to the wrapped handler.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Keeps no change count in this stub, unlike Create's wrapper, which counts changes made through
 * it.
 */
public class VersionedInventoryWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable inventory;

    public VersionedInventoryWrapper(IItemHandlerModifiable inventory) {
        this.inventory = inventory;
    }

    @Override
    public int getSlots() {
        return inventory.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inventory.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return inventory.insertItem(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return inventory.extractItem(slot, amount, simulate);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inventory.setStackInSlot(slot, stack);
    }
}
