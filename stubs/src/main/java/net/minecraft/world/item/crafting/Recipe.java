// Stand-in of Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    /** No stand-in item has a crafting remainder, so every slot is left empty. */
    default NonNullList<ItemStack> getRemainingItems(T input) {
        return NonNullList.withSize(input.size(), ItemStack.EMPTY);
    }

    RecipeSerializer<?> getSerializer();
}
