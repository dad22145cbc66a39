/*
 * Builds the mod's single creative tab and fixes the order of its entries. The scanner and upgrade
 * base come first, then every upgrade item. After that, each tier lists its item vaults, silo,
 * other vault types and containers. Silos and containers appear only when their registries report
 * themselves enabled, so the tab follows which optional mods are loaded.
 */
package com.zalrerix.createironvaults.registry;

import com.zalrerix.createironvaults.content.VaultColour;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultType;
import com.zalrerix.createironvaults.content.VaultUpgradeItem;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.content.container.ContainerVariant;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Single creative tab listing the scanner, upgrades, vaults, silos and containers. */
public class CIVCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "create_iron_vaults");

    /**
     * The icon is the horizontal, uncoloured netherite item vault, resolved through a supplier so
     * the item holder is read only after registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.create_iron_vaults"))
                    .icon(() -> new ItemStack(CIVItems.vaultItem(new VaultVariant(
                            VaultTier.NETHERITE, VaultType.ITEM_VAULT,
                            false, VaultColour.NONE)).get()))
                    .displayItems((params, output) -> {
                        output.accept(CIVItems.VAULT_SCANNER.get());
                        output.accept(CIVItems.VAULT_UPGRADE_BASE.get());
                        // All upgrade items, in registration order.
                        for (DeferredItem<VaultUpgradeItem> upgrade
                                : CIVItems.allUpgrades().values()) {
                            // allUpgrades keeps insertion order, so generic upgrades come first
                            // and are followed by upgrades grouped by source tier.
                            output.accept(upgrade.get());
                        }
                        // Per tier: item vaults, the silo, the other vault types, then
                        // the dndecor containers of that tier.
                        for (VaultTier tier
                                : VaultTier.values()) {
                            // VaultTier.values() follows enum declaration order, so tiers appear
                            // in that order.
                            accept(output, tier, VaultType.ITEM_VAULT);
                            // The silo sits directly after the tier's item vaults.
                            if (CIVSilos.enabled()) output.accept(CIVSilos.siloItem(tier).get());
                            // Remaining vault types.
                            for (VaultType type : VaultType.values()) {
                                if (type != VaultType.ITEM_VAULT) accept(output, tier, type);
                            }
                            // dndecor containers of this tier.
                            for (ContainerVariant container
                                    : CIVContainers.variants()) {
                                // variants() is empty without dndecor, so containerItem is never
                                // asked for a missing holder.
                                if (container.tier() == tier) output.accept(CIVContainers.containerItem(container).get());
                            }
                        }
                    })
                    .build());

    private static void accept(CreativeModeTab.Output output,
                               VaultTier tier, VaultType type) {
        // Scans every variant on each call, keeping VaultVariant.all() order within one tier and
        // type.
        for (VaultVariant variant : VaultVariant.all()) {
            if (variant.tier() == tier && variant.type() == type) {
                output.accept(CIVItems.vaultItem(variant).get());
            }
        }
    }
}
