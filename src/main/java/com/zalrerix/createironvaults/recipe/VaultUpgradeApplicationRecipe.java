/*
 * Implements a shapeless crafting rule that turns one vault stack plus one upgrade item into a
 * vault of the upgrade's tier. findMatch scans the grid and is shared by matches and assemble, so
 * both accept the same grids. assemble rebuilds the vault's variant at the target tier and copies
 * its block entity data. getRemainingItems checks the config to decide whether the upgrade is used
 * up or one copy stays in the grid.
 */
package com.zalrerix.createironvaults.recipe;

import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.TieredVaultItem;
import com.zalrerix.createironvaults.content.VaultColour;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultType;
import com.zalrerix.createironvaults.content.VaultUpgradeItem;
import com.zalrerix.createironvaults.content.VaultUpgrading;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.registry.CIVItems;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless crafting: a vault block/item plus a {@link VaultUpgradeItem} whose
 * tier is higher than the vault's current tier and which accepts that tier
 * produces the upgraded vault, keeping its type, orientation, colour and
 * block entity data.
 */
public class VaultUpgradeApplicationRecipe extends CustomRecipe {

    public VaultUpgradeApplicationRecipe(CraftingBookCategory category) {
        super(category);
    }

    /** Rank of the vault a stack represents, or -1 if it is not a vault. */
    private static int vaultRank(ItemStack stack) {
        if (stack.getItem() instanceof TieredVaultItem item) return item.getVariant().tier().rank();
        // Any block item that places a Create ItemVaultBlock counts as rank 0, so upgrades
        // accepting rank 0 can start from a plain Create vault.
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ItemVaultBlock) return 0;
        return -1;
    }

    /**
     * Holds what a successful scan found: the vault stack, which is still needed for its item and
     * data component, and the tier to produce.
     */
    private record Match(ItemStack vault, VaultTier target) {}

    /**
     * Returns null as soon as the grid holds a second upgrade, a second vault or any other
     * non-empty stack. Empty slots are skipped, so grid position does not matter.
     */
    private static Match findMatch(CraftingInput input) {
        ItemStack vault = null;
        VaultUpgradeItem upgrade = null;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.getItem() instanceof VaultUpgradeItem upgradeItem) {
                if (upgrade != null) return null; // two upgrades not supported
                upgrade = upgradeItem;
            } else if (vaultRank(stack) >= 0) {
                if (vault != null) return null; // two vaults not supported
                vault = stack;
            } else {
                return null;
            }
        }
        // Both pieces are required, so a lone vault or a lone upgrade does not match.
        if (vault == null || upgrade == null) return null;
        int rank = vaultRank(vault);
        // Example: a rank-1 vault with a rank-3 upgrade passes the rank test (1 < 3) and then
        // depends on accepts(1). A rank-3 upgrade on a rank-3 vault fails because it gains
        // nothing.
        if (rank >= upgrade.getTier().rank() || !upgrade.accepts(rank)) return null;
        return new Match(vault, upgrade.getTier());
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return findMatch(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        Match match = findMatch(input);
        if (match == null) return ItemStack.EMPTY;

        VaultVariant target = variantOf(match.vault(), match.target());
        // The output item is looked up by the full variant, so type, orientation and colour pick
        // among the target tier's registered items.
        ItemStack out = new ItemStack(CIVItems.vaultItem(target).get());

        // Carry the vault's block entity data into the upgraded vault item.
        CustomData data = match.vault().get(DataComponents.BLOCK_ENTITY_DATA);
        // Only block entity data is carried over; no other component of the input stack is copied
        // onto out.
        if (data != null) out.set(DataComponents.BLOCK_ENTITY_DATA, data);
        return out;
    }

    private static VaultVariant variantOf(ItemStack stack, VaultTier target) {
        if (stack.getItem() instanceof TieredVaultItem item) {
            VaultVariant v = item.getVariant();
            // A tiered vault keeps every field of its variant except the tier.
            return new VaultVariant(target, v.type(), v.vertical(), v.colour());
        }
        if (stack.getItem() instanceof BlockItem blockItem) {
            // For a plain vault block item, the variant is read from the block's default state.
            return VaultUpgrading.variantOf(blockItem.getBlock().defaultBlockState(), target);
        }
        return new VaultVariant(target, VaultType.ITEM_VAULT, false, VaultColour.NONE);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // With consumption on, the default remainder handling applies to every slot.
        if (CIVConfig.consumeUpgradeItems()) {
            return super.getRemainingItems(input);
        }
        // Leave one of each upgrade item in the grid.
        NonNullList<ItemStack> remaining = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.getItem() instanceof VaultUpgradeItem) {
                // The remainder is a one-item copy of whatever upgrade sat in that slot, keeping
                // its components.
                remaining.set(i, stack.copyWithCount(1));
            }
        }
        return remaining;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Any grid of at least two slots fits, since only one vault and one upgrade are needed.
        // For example, 2x1 gives 2 and passes, while 1x1 gives 1 and fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return CIVRecipes.VAULT_UPGRADE_APPLICATION.get();
    }
}
