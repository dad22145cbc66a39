// Stand-in of Minecraft's CustomRecipe: a crafting recipe whose matching is code.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    public CustomRecipe(CraftingBookCategory category) {
    }
}
