package com.zalrerix.createironvaults.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/**
 * The base-block KIND the variant matrix builds on. Every kind is crossed with vertical/horizontal,
 * the {@link VaultColour} tokens and the tiers.
 */
public enum VaultType implements StringRepresentable {
    /**
     * The suffix ends up in block ids through suffix(boolean) and VaultVariant.blockId, so
     * changing it renames blocks. All three kinds are currently colourable.
     */
    ITEM_VAULT("vault", true),
    SHIPPING_CONTAINER("shipping_container", true),
    BASIC_SHIPPING_CONTAINER("basic_shipping_container", true);

    /** Vibrant Vaults' "vertical vault" tag - a vault is VERTICAL only if tagged with it (else horizontal). */
    public static final ResourceLocation VV_VERTICAL_TAG =
            ResourceLocation.fromNamespaceAndPath("create_vibrant_vaults", "vertical_vaults");

    private final String suffix;
    private final boolean colourable;

    VaultType(String suffix, boolean colourable) {
        this.suffix = suffix;
        this.colourable = colourable;
    }

    @Override
    public String getSerializedName() {
        return suffix;
    }

    /** Whether this kind has colour bases; {@code false} pins it to {@link VaultColour#NONE}. */
    public boolean supportsColour() {
        return colourable;
    }

    /** Block-name suffix for these coordinates, e.g. "vertical_vault". */
    public String suffix(boolean vertical) {
        // For example, SHIPPING_CONTAINER vertical gives "vertical_shipping_container".
        return vertical ? "vertical_" + suffix : suffix;
    }

    /**
     * Resource id of the base block these coordinates re-skin at runtime: the plain Create vault for
     * an uncoloured horizontal item vault, otherwise the matching Vibrant Vaults block.
     */
    public String baseBlockId(boolean vertical, VaultColour colour) {
        // Only this one combination borrows the plain Create block; every other combination
        // resolves into create_vibrant_vaults.
        if (this == ITEM_VAULT && !vertical && colour == VaultColour.NONE) {
            return "create:item_vault"; // unmodded uncoloured horizontal base
        }
        // An item vault uses "item_vault" here rather than its "vault" suffix, e.g.
        // "create_vibrant_vaults:" + colour prefix + "vertical_item_vault".
        return "create_vibrant_vaults:" + colour.idPrefix()
                + (vertical ? "vertical_" : "")
                + (this == ITEM_VAULT ? "item_vault" : suffix);
    }

    /** Whether {@link #baseBlockId} points into create_vibrant_vaults (which must be present). */
    public boolean baseNeedsVibrantVaults(boolean vertical, VaultColour colour) {
        // Derived from baseBlockId itself, so the two can never disagree.
        return baseBlockId(vertical, colour).startsWith("create_vibrant_vaults:");
    }

    /** Vibrant Vaults tag grouping this KIND across all its orientations. */
    public ResourceLocation vvTypeTag() {
        // The switch is exhaustive, so a new constant will not compile until it is given a tag.
        return ResourceLocation.fromNamespaceAndPath("create_vibrant_vaults", switch (this) {
            case ITEM_VAULT -> "item_vaults";
            case SHIPPING_CONTAINER -> "shipping_containers";
            case BASIC_SHIPPING_CONTAINER -> "basic_shipping_containers";
        });
    }
}
