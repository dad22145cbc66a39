// Host part of the stand-in game for this project: the recipe manager (data/*/recipe/*.json) and a crafting grid.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/**
 * Recipes are read once per JVM and never reloaded, and only files directly in a namespace's
 * recipe folder count, unlike the game, which also reads subfolders.
 */
public final class Crafting {
    private static Map<ResourceLocation, Recipe<?>> recipes;

    private Crafting() {
    }

    /** Every recipe on the class path by id, read on first use. */
    public static synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) recipes = read();
        return recipes;
    }

    private static Map<ResourceLocation, Recipe<?>> read() {
        Map<ResourceLocation, Recipe<?>> all = new LinkedHashMap<>();
        for (URL url : Game.resources("data")) {
            try {
                String data = url.toString();
                Path root = Game.rootPath(new URL(data.substring(0, data.length() - "data".length()))).resolve("data");
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.map(root::relativize).filter(f -> f.getNameCount() == 3
                            && f.getName(1).toString().equals("recipe") && f.toString().endsWith(".json")).toList()) {
                        String name = file.getFileName().toString();
                        JsonObject json = JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
                        all.putIfAbsent(ResourceLocation.fromNamespaceAndPath(file.getName(0).toString(), name.substring(0, name.length() - 5)),
                                BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString())).fromJson(json));
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Unreadable " + url, e);
            }
        }
        return all;
    }

    /** Crafts once as the crafting table does: the first matching recipe's result; each slot gives up one item. */
    public static ItemStack craft(Level level, int width, int height, List<ItemStack> grid) {
        CraftingInput input = CraftingInput.of(width, height, grid);
        for (Recipe<?> recipe : recipes().values()) {
            if (!(recipe instanceof CraftingRecipe crafting) || !crafting.canCraftInDimensions(width, height)
                    || !crafting.matches(input, level)) continue;
            ItemStack result = crafting.assemble(input, HolderLookup.Provider.EMPTY);
            NonNullList<ItemStack> remaining = crafting.getRemainingItems(input);
            for (int i = 0; i < grid.size(); i++) {
                grid.get(i).shrink(1);
                if (remaining.get(i).isEmpty()) continue;
                // A leftover grows a non-empty slot whatever item it holds, unlike the crafting
                // table, which merges it only into a matching stack and otherwise gives it to the
                // player.
                if (grid.get(i).isEmpty()) grid.set(i, remaining.get(i));
                else grid.get(i).grow(remaining.get(i).getCount());
            }
            return result;
        }
        return ItemStack.EMPTY;
    }
}
