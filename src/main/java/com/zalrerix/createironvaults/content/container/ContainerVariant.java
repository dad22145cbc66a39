package com.zalrerix.createironvaults.content.container;

import com.zalrerix.createironvaults.content.VaultTier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.DyeColor;

/**
 * One of the containers this add-on registers: a vault tier, on top of one of dnd's containers, in a
 * particular dye colour and shape family.
 *
 * <p>Every combination is registered: for each tier, the uncoloured container plus every dye colour
 * in both shape families (normal and solid).
 *
 * <p>The base (dnd block) this sits on is derived by the same naming convention dnd uses: a plain
 * colour is {@code dndecor:<colour>_container}, a solid colour is {@code dndecor:solid_<colour>_container},
 * and the uncoloured one is {@code dndecor:container}.
 */
public record ContainerVariant(VaultTier tier, DyeColor colour, boolean solid) {

    /** {@code null} colour encodes the uncoloured dnd container (which has no dye variant). */
    private static final List<ContainerVariant> ALL = buildAll();

    /**
     * Each tier gives 1 uncoloured variant plus 2 families × 16 dye colours, which is 33 variants
     * per tier.
     */
    private static List<ContainerVariant> buildAll() {
        List<ContainerVariant> all = new ArrayList<>();
        for (VaultTier tier : VaultTier.values()) {
            // The uncoloured variant is added only with solid false, so no solid uncoloured
            // variant exists.
            all.add(new ContainerVariant(tier, null, false));
            for (boolean solid : new boolean[]{false, true})
                for (DyeColor colour : DyeColor.values())
                    all.add(new ContainerVariant(tier, colour, solid));
        }
        // The list is immutable; all() hands out this same list.
        return List.copyOf(all);
    }

    public static List<ContainerVariant> all() {
        return ALL;
    }

    /** Our registered block id, e.g. {@code <tier>_red_container} / {@code <tier>_container}. */
    public String blockId() {
        if (colour == null)
            return tier.getSerializedName() + "_container";
        // For example, a solid red one is "<tier>_solid_red_container" and a plain red one is
        // "<tier>_red_container".
        return tier.getSerializedName() + (solid ? "_solid_" : "_") + colour.getSerializedName() + "_container";
    }

    /** The dnd block this is built on, as a full id. */
    public String baseBlockId() {
        if (colour == null)
            return "dndecor:container";
        return "dndecor:" + (solid ? "solid_" : "") + colour.getSerializedName() + "_container";
    }

    /**
     * The path (relative to the pack's {@code textures/}) of dnd's base block texture for this base.
     * Plain colours live in {@code vault/}, solid ones in {@code normal/}.
     */
    public String baseArt() {
        if (colour == null)
            return "dndecor:block/container";
        // The folders are crossed on purpose: solid colours read from normal/ and plain colours
        // from vault/.
        return "dndecor:block/containers/" + (solid ? "normal/" : "vault/") + colour.getSerializedName();
    }

    /** Root (no {@code .png}) for this variant's tier art, namespaced under {@code dnd_container/}. */
    public String textureRoot() {
        return "create_iron_vaults:block/dnd_container/" + folder() + "/" + tier.getSerializedName();
    }

    /** The per-colour output folder; the uncoloured base sorts under {@code base/}. */
    public String folder() {
        if (colour == null)
            return "base";
        // Gives "solid_red" or "red". The tier name is appended by textureRoot.
        return (solid ? "solid_" : "") + colour.getSerializedName();
    }

    /** The next tier up in the same colour/shape, or {@code null} at the top. */
    public ContainerVariant next() {
        VaultTier up = tier.next();
        // Keeps colour and shape; only the tier steps up.
        return up == null ? null : new ContainerVariant(up, colour, solid);
    }
}
