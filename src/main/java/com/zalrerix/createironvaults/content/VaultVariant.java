package com.zalrerix.createironvaults.content;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModList;

/**
 * The coordinates of one placeable vault block: its metal TIER, its base KIND ({@link VaultType}), its
 * orientation and its {@link VaultColour} token. The full matrix is built once in {@link #ALL}.
 */
public record VaultVariant(VaultTier tier, VaultType type, boolean vertical, VaultColour colour) {

    /** True when Vibrant Vaults is present; any failure while asking counts as absent. */
    private static boolean vibrantVaultsLoaded() {
        // Any Throwable counts as "absent", so building ALL during class initialisation cannot
        // fail here.
        try {
            return ModList.get() != null
                    && ModList.get().isLoaded("create_vibrant_vaults");
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Every registered variant, built ONCE, in order tier x type x orientation x colour. Variants
     * whose base needs Vibrant Vaults are dropped when it isn't present.
     */
    private static final List<VaultVariant> ALL = buildAll();

    private static List<VaultVariant> buildAll() {
        boolean vibrant = vibrantVaultsLoaded();
        List<VaultVariant> all = new ArrayList<>();
        for (VaultTier tier : VaultTier.values()) {
            for (VaultType type : VaultType.values()) {
                for (boolean vertical : new boolean[] {false, true}) {
                    for (VaultColour colour : VaultColour.values()) {
                        // Kinds without colour support appear only with NONE.
                        if (!type.supportsColour() && colour != VaultColour.NONE) continue;
                        // Variants whose base block lives in create_vibrant_vaults are dropped
                        // when that mod is absent.
                        if (!vibrant && type.baseNeedsVibrantVaults(vertical, colour)) continue;
                        all.add(new VaultVariant(tier, type, vertical, colour));
                    }
                }
            }
        }
        // An immutable copy, so callers cannot change the registered set.
        return List.copyOf(all);
    }

    /** Every registered variant, frozen for the rest of the session. */
    public static List<VaultVariant> all() {
        return ALL;
    }

    /** The block's registry/asset id. */
    public String blockId() {
        // For example, IRON ITEM_VAULT vertical gives "iron_" + colour prefix + "vertical_vault".
        return tier.getSerializedName() + "_" + colour.idPrefix() + type.suffix(vertical);
    }

    /** Folder under {@code assets/create_iron_vaults/textures/block/}. */
    public String textureFolder() {
        // For example, "vertical_vault/" + colour texture name + "/iron".
        return type.suffix(vertical) + "/" + colour.textureName() + "/" + tier.getSerializedName();
    }

    /** The model texture root. */
    public String textureRoot() {
        return "create_iron_vaults:block/" + textureFolder();
    }

    /** The same coordinates one tier up, or null at netherite. */
    public VaultVariant next() {
        VaultTier up = tier.next();
        // Type, orientation and colour are kept. The filters in buildAll ignore the tier, so if
        // this variant is in ALL, the next one is too.
        return up == null ? null : new VaultVariant(up, type, vertical, colour);
    }

    /** Base-block id this variant re-skins at runtime (see {@link VaultType#baseBlockId}). */
    public String baseBlockId() {
        return type.baseBlockId(vertical, colour);
    }

    /** Whether the base this variant borrows comes from create_vibrant_vaults (which must be present). */
    public boolean needsVibrantVaults() {
        return type.baseNeedsVibrantVaults(vertical, colour);
    }
}
