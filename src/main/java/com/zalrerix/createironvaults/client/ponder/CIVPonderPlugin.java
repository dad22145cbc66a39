package com.zalrerix.createironvaults.client.ponder;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVItems;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Ponder for the whole upgrade chain, one scene per step, grouped under a single
 * "Vault Upgrades" tag in the index.
 */
public class CIVPonderPlugin implements PonderPlugin {
    private static final ResourceLocation TAG = CreateIronVaults.asResource("vault_upgrades");

    /** Create's own Item Vault, the first step of the chain. */
    private static final ResourceLocation CREATE_ITEM_VAULT =
            ResourceLocation.fromNamespaceAndPath("create", "item_vault");

    /** The scene id for the step from {@code source} (or Basic, when null) to {@code target}. */
    private static String sceneId(VaultTier source, VaultTier target) {
        // A null source is Create's own vault, named "basic", so the entry step reads
        // "upgrade_basic_to_<target>".
        return "upgrade_" + (source == null ? "basic" : source.getSerializedName())
                + "_to_" + target.getSerializedName();
    }

    /** One registered upgrade item and the tier step it performs. */
    private record Upgrade(ResourceLocation id, VaultTier source, VaultTier target, ItemStack stack) {
    }

    /** Every registered upgrade, read off the item registry. */
    private static List<Upgrade> upgrades() {
        List<Upgrade> all = new ArrayList<>();
        // Each upgrade's ItemStack is made once here and reused every time its scene is built.
        CIVItems.allUpgrades().forEach((path, item) -> all.add(new Upgrade(
                item.getId(), path.source(), path.target(), new ItemStack(item.get()))));
        return all;
    }

    @Override
    public String getModId() {
        return "create_iron_vaults";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        for (Upgrade upgrade : upgrades()) {
            // The id is worked out outside the lambda so that each storyboard captures its own
            // value.
            String id = sceneId(upgrade.source(), upgrade.target());
            helper.addStoryBoard(upgrade.id(), "vault_upgrade", (builder, util) ->
                    CIVPonderScenes.upgrade(builder, util, id, upgrade.source(), upgrade.target(), upgrade.stack()));
        }

        // Create's Item Vault gets the Basic-to-Copper scene.
        VaultTier copper = VaultTier.COPPER;
        String entryId = sceneId(null, copper);
        ItemStack entryStack = new ItemStack(CIVItems.upgrade(copper).get());
        // The entry step has no upgrade item of its own to hang on, so Create's vault carries it,
        // shown with the Copper upgrade item.
        helper.addStoryBoard(CREATE_ITEM_VAULT, "vault_upgrade", (builder, util) ->
                CIVPonderScenes.upgrade(builder, util, entryId, null, copper, entryStack));
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // The netherite upgrade serves as the tag's icon in the index.
        helper.registerTag(TAG)
                .addToIndex()
                .item(CIVItems.upgrade(VaultTier.NETHERITE).get())
                .title("Vault Upgrades")
                .description("Upgrading Create's Item Vaults through the material tiers")
                .register();

        // The registry is read a second time here, so the tagged items match the items that have
        // scenes.
        for (Upgrade upgrade : upgrades()) {
            helper.addTagToComponent(upgrade.id(), TAG);
        }
        helper.addTagToComponent(CREATE_ITEM_VAULT, TAG);
    }
}
