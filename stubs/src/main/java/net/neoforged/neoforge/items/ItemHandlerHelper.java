// Stand-in of NeoForge's ItemHandlerHelper for this project's build and tests.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Tops up stacks of the same item first, then fills empty slots; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.isEmpty()) return stack;
        for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
            if (ItemStack.isSameItemSameComponents(inventory.getStackInSlot(i), stack))
                stack = inventory.insertItem(i, stack, simulate);
        }
        for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
            if (inventory.getStackInSlot(i).isEmpty()) stack = inventory.insertItem(i, stack, simulate);
        }
        return stack;
    }
}
