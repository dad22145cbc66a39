// Stand-in of Minecraft's RecipeInput.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
    int size();
}
