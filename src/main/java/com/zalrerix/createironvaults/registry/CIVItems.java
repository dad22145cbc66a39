package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.TieredVaultItem;
import com.zalrerix.createironvaults.content.VaultScannerItem;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultUpgradeItem;
import com.zalrerix.createironvaults.content.VaultVariant;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the vault items (one per variant, under the variant's block id),
 * the upgrade items, the upgrade base and the vault scanner.
 */
public class CIVItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("create_iron_vaults");

    private static final Map<VaultVariant, DeferredItem<TieredVaultItem>> VAULT_ITEMS = new HashMap<>();

    /**
     * An upgrade step.
     *
     * @param source the tier upgraded from, or {@code null} for the generic upgrade
     *               (its source rank counts as 0)
     * @param target the tier produced
     */
    public record UpgradePath(VaultTier source, VaultTier target) {

        public boolean isSingleStep() {
            // The generic source counts as rank 0. Source rank 1 to target rank 2 is a single
            // step, while generic to rank 2 is not.
            return target.rank() - (source == null ? 0 : source.rank()) == 1;
        }
    }

    private static final Map<UpgradePath, DeferredItem<VaultUpgradeItem>> UPGRADE_ITEMS = new LinkedHashMap<>();

    /** Plain, non-tiered upgrade base item. */
    public static final DeferredItem<Item> VAULT_UPGRADE_BASE =
            ITEMS.register("vault_upgrade_base", () -> new Item(new Item.Properties()));

    /** The vault scanner; stacks to 1. */
    public static final DeferredItem<VaultScannerItem> VAULT_SCANNER =
            ITEMS.register("vault_scanner", () -> new VaultScannerItem(new Item.Properties().stacksTo(1)));

    static {
        // Items share their block's id. The block is looked up only when the item is constructed,
        // after block registration.
        for (VaultVariant variant : VaultVariant.all()) {
            VAULT_ITEMS.put(variant, ITEMS.register(variant.blockId(),
                    () -> new TieredVaultItem(CIVBlocks.vaultBlock(variant), new Item.Properties(), variant)));
        }

        // Generic upgrades (null source) first, then upgrades from each source
        // tier to every higher tier.
        registerUpgrades(null);
        for (VaultTier source : VaultTier.values()) {
            registerUpgrades(source);
        }
    }

    private static void registerUpgrades(VaultTier source) {
        // Only targets above the source rank get an upgrade. The generic source counts as 0, so no
        // generic upgrade targets a rank 0 tier.
        int from = source == null ? 0 : source.rank();
        for (VaultTier target : VaultTier.values()) {
            if (target.rank() <= from) continue;
            UpgradePath path = new UpgradePath(source, target);
            UPGRADE_ITEMS.put(path, ITEMS.register(upgradeId(source, target),
                    () -> new VaultUpgradeItem(new Item.Properties().stacksTo(64), target, source)));
        }
    }

    public static String upgradeId(VaultTier source, VaultTier target) {
        // Generic upgrades use the target tier's own upgrade item id.
        return source == null ? target.upgradeItemId() : source.getSerializedName() + "_to_" + target.getSerializedName() + "_upgrade";
    }

    /** The item for a variant (registered under the variant's block id). */
    public static DeferredItem<TieredVaultItem> vaultItem(VaultVariant variant) {
        return VAULT_ITEMS.get(variant);
    }

    /** Upgrade to {@code target}; when {@code source} is non-null, require that exact tier. */
    public static DeferredItem<VaultUpgradeItem> upgrade(VaultTier source, VaultTier target) {
        // Record equality lets a fresh path find the entry. Paths that were never registered, such
        // as a target not above its source, give null.
        return UPGRADE_ITEMS.get(new UpgradePath(source, target));
    }

    /** Generic upgrade (null source) to {@code tier}. */
    public static DeferredItem<VaultUpgradeItem> upgrade(VaultTier tier) {
        return upgrade(null, tier);
    }

    public static Map<VaultVariant, DeferredItem<TieredVaultItem>> allVaultItems() {
        // This is the mutable backing map, unlike allUpgrades(), which returns a read-only view.
        return VAULT_ITEMS;
    }

    public static Map<UpgradePath, DeferredItem<VaultUpgradeItem>> allUpgrades() {
        return Collections.unmodifiableMap(UPGRADE_ITEMS);
    }

    /** The next single-step upgrade out of a vault of {@code source} tier, or null at max. */
    public static DeferredItem<VaultUpgradeItem> stepUpgrade(VaultTier source) {
        VaultTier next = source.next();
        // Uses the source-specific upgrade, never the generic one, and returns null at the highest
        // tier.
        return next == null ? null : upgrade(source, next);
    }
}
