/*
 * Declares the mod's recipe-serializer register and fills it with one serializer. That serializer
 * builds the vault upgrade recipe from its crafting-book category alone, so the recipe has no
 * other fields to read.
 */
package com.zalrerix.createironvaults.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers this mod's recipe serializers. */
public class CIVRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "create_iron_vaults");

    /**
     * VaultUpgradeApplicationRecipe.getSerializer returns this holder's value, which ties recipes
     * with this id to that class.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<VaultUpgradeApplicationRecipe>> VAULT_UPGRADE_APPLICATION =
            RECIPE_SERIALIZERS.register("vault_upgrade_application",
                    () -> new SimpleCraftingRecipeSerializer<>(VaultUpgradeApplicationRecipe::new));
}
