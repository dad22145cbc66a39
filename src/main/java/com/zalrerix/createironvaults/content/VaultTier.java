package com.zalrerix.createironvaults.content;

import net.minecraft.util.StringRepresentable;

/**
 * The metal tier of an upgraded vault, with its default capacity, default per-stack limit and tint
 * colour.
 */
public enum VaultTier implements StringRepresentable {
    /**
     * Declaration order is rank order: rank(), next() and previous() all use the ordinal, so
     * reordering the constants changes the upgrade chain. Default stack limits stay at or below
     * MAX_STACK_LIMIT.
     */
    COPPER  ("copper",   30, 72, 0xC26B3D),
    IRON    ("iron",     45, 80, 0xD8D8D8),
    GOLD    ("gold",     60, 88, 0xE6B437),
    DIAMOND ("diamond",  80, 96, 0x5AD7CD),
    EMERALD ("emerald", 100,99, 0x2DBE64),
    OBSIDIAN("obsidian",125,99, 0x6644A0),
    NETHERITE("netherite",160,99,0x9E8A7E);

    /** Capacity of the bare Create vault. */
    public static final int BASIC_CAPACITY = 20;

    /** Items one bare Create vault block holds (20 slots x 64). */
    public static final int BASIC_ITEMS_PER_BLOCK = BASIC_CAPACITY * 64;

    /** Highest per-stack limit a tier may use. */
    public static final int MAX_STACK_LIMIT = 99;

    /**
     * Cached because values() returns a new array copy on every call.
     */
    private static final VaultTier[] ORDERED = values();

    private final String name;
    private final int defaultCapacity;
    private final int defaultStackLimit;
    private final int tintColour;

    VaultTier(String name, int defaultCapacity, int defaultStackLimit, int tintColour) {
        this.name = name;
        this.defaultCapacity = defaultCapacity;
        this.defaultStackLimit = defaultStackLimit;
        this.tintColour = tintColour;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public String displayName() {
        // Upper-cases the first letter only, e.g. "iron" -> "Iron".
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Registry-style id, e.g. "iron_vault". */
    public String blockId() {
        return name + "_vault";
    }

    public String upgradeItemId() {
        return name + "_vault_upgrade";
    }

    public int defaultCapacity() {
        return defaultCapacity;
    }

    /** Default per-STACK item cap for this tier (vanilla is a steady 64). */
    public int defaultStackLimit() {
        return defaultStackLimit;
    }

    public int tintColour() {
        return tintColour;
    }

    /** 1-based rank inside the metal set (copper = 1 ... netherite = 7); 0 is the bare Create vault. */
    public int rank() {
        // Copper gives 1 and netherite gives 7, matching the order of the constants.
        return ordinal() + 1;
    }

    /** The next tier up, or null for netherite (top of the set). */
    @org.jetbrains.annotations.Nullable
    public VaultTier next() {
        // Returns null past the last constant, so the chain ends at netherite.
        return ordinal() + 1 < ORDERED.length ? ORDERED[ordinal() + 1] : null;
    }

    /** The tier this one upgrades from; null for copper (which upgrades from the bare Create vault). */
    @org.jetbrains.annotations.Nullable
    public VaultTier previous() {
        return ordinal() > 0 ? ORDERED[ordinal() - 1] : null;
    }

    /**
     * Exact, case-sensitive match on the serialized name; returns null for an unknown name.
     */
    public static VaultTier byName(String n) {
        for (VaultTier t : ORDERED) if (t.name.equals(n)) return t;
        return null;
    }
}
