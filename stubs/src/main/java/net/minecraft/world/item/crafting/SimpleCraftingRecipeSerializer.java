// Stand-in of Minecraft's SimpleCraftingRecipeSerializer: a recipe that carries only its category.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public T fromJson(JsonObject json) {
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        // An unknown category throws IllegalArgumentException here; Minecraft's codec reports a
        // decode error.
        return factory.create(CraftingBookCategory.valueOf(category.toUpperCase()));
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
