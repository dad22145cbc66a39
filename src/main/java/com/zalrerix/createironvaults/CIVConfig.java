/*
 * Declares the server-side settings for vault tiers, upgrading, breaking and comparator
 * throttling, and exposes typed getters that the rest of the code reads. The static block builds
 * one ModConfigSpec with a named section per concern. In the three per-tier sections it creates
 * one entry per VaultTier and keeps it in the matching EnumMap. Each getter checks SPEC.isLoaded()
 * first and falls back to a built-in value, so calls made before the config loads still get an
 * answer. capacityOf combines two settings: the per-tier slot count and the per-tier multiplier.
 */
package com.zalrerix.createironvaults;

import com.zalrerix.createironvaults.content.VaultTier;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CIVConfig {
    /**
     * Prefix for translation keys; each section and entry appends its own path, for example LANG +
     * "capacity." plus a tier's serialized name.
     */
    private static final String LANG = CreateIronVaults.MOD_ID + ".configuration.";

    public static final ModConfigSpec SPEC;

    /**
     * The three tier maps are filled by the static block below, so they must be declared, and so
     * initialised, before it; placed after it they would still be null when the loops call put.
     */
    private static final Map<VaultTier, ModConfigSpec.IntValue> CAPACITIES =
        new EnumMap<>(VaultTier.class);
    private static final Map<VaultTier, ModConfigSpec.IntValue> STACK_LIMITS =
        new EnumMap<>(VaultTier.class);
    private static final Map<VaultTier, ModConfigSpec.DoubleValue> MULTIPLIERS =
        new EnumMap<>(VaultTier.class);

    static {
        // Each push opens a named section that the following define calls fall into, and the
        // matching pop closes it; a missing pop would nest every later section inside this one.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment(
                "Overall storage multiplier for each tier.",
                "",
                "This is the simple knob: 2.0 doubles a tier's storage, 0.5 halves it.",
                "It scales the slot count below, so the effect is exact and stacks with",
                "any manual changes you make there.",
                "",
                "Prefer this over editing 'capacity' directly unless you want a specific",
                "slot count."
            )
            .translation(LANG + "multiplier")
            .push("multiplier");
        // One multiplier per tier, keyed by the tier's serialized name, defaulting to 1.0 and
        // limited by the spec to 0.05 through 64.
        for (VaultTier tier : VaultTier.values()) {
            MULTIPLIERS.put(tier, builder
                .translation(LANG + "multiplier." + tier.getSerializedName())
                .defineInRange(tier.getSerializedName(), 1.0D, 0.05D, 64.0D));
        }
        builder.pop();

        builder.comment(
                "Slots per vault block, before 'multiplier' is applied.",
                "Create's Basic Item Vault is 20 by default (its own 'vaultCapacity'",
                "setting), and a multiblock combines every block in it.",
                "",
                "PERFORMANCE: this is the expensive axis. Every inventory scan in the",
                "game is O(slots) — Jade's item readout, comparators, Create extraction,",
                "storage terminals — and a 3x3x9 vault multiplies it by 81, so Netherite",
                "at 160 comes to 12,960 slots per scan. If that costs you tick time, cut",
                "this and raise 'stackLimit' below to compensate: stack depth costs",
                "nothing to iterate, so you keep the storage and lose the scan cost.",
                "",
                "Changing these resizes vaults that already exist: on load a vault adopts",
                "the count configured now, keeping its contents. A vault holding more than",
                "the new size can fit only shrinks as far as its contents allow, so items",
                "are never dropped to make one fit."
            )
            .translation(LANG + "capacity")
            .push("capacity");
        // Slot counts default to each tier's defaultCapacity and are limited to 1 through 2048 per
        // block, before the multiplier scales them in capacityOf.
        for (VaultTier tier : VaultTier.values()) {
            CAPACITIES.put(tier, builder
                .translation(LANG + "capacity." + tier.getSerializedName())
                .defineInRange(tier.getSerializedName(), tier.defaultCapacity(), 1, 2048));
        }
        builder.pop();

        builder.comment(
                "Items a single slot holds, for normally-64-stacking items.",
                "Scaled proportionally for items that stack lower, and unstackables",
                "stay unstackable. This is the cheap axis: deeper stacks cost nothing",
                "to iterate. Hard capped at 99 by ItemStack's own serialisation."
            )
            .translation(LANG + "stackLimit")
            .push("stackLimit");
        // The upper bound is VaultTier.MAX_STACK_LIMIT, so the range and the tier defaults share
        // one constant.
        for (VaultTier tier : VaultTier.values()) {
            STACK_LIMITS.put(tier, builder
                .translation(LANG + "stackLimit." + tier.getSerializedName())
                .defineInRange(tier.getSerializedName(), tier.defaultStackLimit(), 1, VaultTier.MAX_STACK_LIMIT));
        }
        builder.pop();

        builder.comment("Shift-right-clicking a vault with an upgrade item")
            .translation(LANG + "upgrading")
            .push("upgrading");
        UPGRADE_WHOLE_MULTIBLOCK = builder
            .comment(
                "If true, one shift-right-click upgrades every vault connected to the one",
                "clicked, and the player must hold one upgrade item per block to do it.",
                "If false, only the clicked block is upgraded and one item is enough."
            )
            .translation(LANG + "upgrading.upgradeWholeMultiblock")
            .define("upgradeWholeMultiblock", true);
        CONSUME_UPGRADE_ITEMS = builder
            .comment(
                "Upgrade items are normally a reusable key: held, checked, and returned.",
                "Set true to consume them on use instead."
            )
            .translation(LANG + "upgrading.consumeUpgradeItems")
            .define("consumeUpgradeItems", false);
        builder.pop();

        builder.comment("Breaking or wrenching a vault")
            .translation(LANG + "breaking")
            .push("breaking");
        ENABLE_BREAK_WARNING = builder
            .comment(
                "Warn before emptying a well-stocked vault onto the ground.",
                "The first attempt is cancelled with a message; repeating it within ten",
                "seconds goes through. Set false to break vaults without any prompt."
            )
            .translation(LANG + "breaking.enableBreakWarning")
            .define("enableBreakWarning", true);
        BREAK_WARNING_STACKS = builder
            .comment(
                "How many occupied slots a vault block needs before the warning fires.",
                "A high tier block can hold well over a hundred stacks, so turning them",
                "all loose at once is both easy to do by accident and a source of lag."
            )
            .translation(LANG + "breaking.breakWarningStacks")
            .defineInRange("breakWarningStacks", 24, 1, 2048);
        builder.pop();

        builder.comment("Performance")
            .translation(LANG + "performance")
            .push("performance");
        THROTTLE_COMPARATORS = builder
            .comment(
                "Collapse a vault's comparator refreshes to at most one per tick.",
                "Create refreshes on every slot change and each refresh walks the whole",
                "multiblock, so filling a large vault costs dozens of full walks per",
                "tick. This applies to Create's own vaults and other addons' too.",
                "Cost: a comparator can read up to one tick stale."
            )
            .translation(LANG + "performance.throttleComparators")
            .define("throttleComparators", true);
        builder.pop();

        // Building must come last: every push and define above has to be on the builder before the
        // spec is created, and the boolean fields below are only assigned inside this block.
        SPEC = builder.build();
    }

    /**
     * Blank finals assigned in the static block above; Java allows a static initializer to assign
     * them even though the declarations come later in the source.
     */
    public static final ModConfigSpec.BooleanValue UPGRADE_WHOLE_MULTIBLOCK;
    public static final ModConfigSpec.BooleanValue CONSUME_UPGRADE_ITEMS;
    public static final ModConfigSpec.BooleanValue ENABLE_BREAK_WARNING;
    public static final ModConfigSpec.IntValue BREAK_WARNING_STACKS;
    public static final ModConfigSpec.BooleanValue THROTTLE_COMPARATORS;

    /**
     * Effective slot count per vault block is the configured capacity times the tier's multiplier,
     * rounded to the nearest integer and never below 1. For example, 20 slots with multiplier 1.5
     * gives 30, while 1 slot with multiplier 0.05 rounds 0.05 down to 0 and is raised to 1. The
     * largest result, 2048 times 64, still fits an int. Before the config loads it returns the
     * tier default with no multiplier.
     */
    public static int capacityOf(VaultTier tier) {
        ModConfigSpec.IntValue value = CAPACITIES.get(tier);
        if (value == null || !SPEC.isLoaded()) {
            return tier.defaultCapacity();
        }
        return Math.max(1, (int) Math.round(value.get() * multiplierOf(tier)));
    }

    /**
     * Returns 1.0 until the config is loaded, so callers then see unscaled values.
     */
    public static double multiplierOf(VaultTier tier) {
        ModConfigSpec.DoubleValue value = MULTIPLIERS.get(tier);
        if (value == null || !SPEC.isLoaded()) {
            return 1.0D;
        }
        return value.get();
    }

    /** Items a single slot holds for an item whose normal stack size is 64. */
    public static int stackLimitOf(VaultTier tier) {
        // Falls back to the tier's defaultStackLimit before loading; once loaded, the spec's range
        // keeps it between 1 and MAX_STACK_LIMIT.
        ModConfigSpec.IntValue value = STACK_LIMITS.get(tier);
        if (value == null || !SPEC.isLoaded()) {
            return tier.defaultStackLimit();
        }
        return value.get();
    }

    public static boolean upgradeWholeMultiblock() {
        // Reads false until the config is loaded, although the configured default is true.
        return SPEC.isLoaded() && UPGRADE_WHOLE_MULTIBLOCK.get();
    }

    public static boolean consumeUpgradeItems() {
        // False before loading, the same as its configured default.
        return SPEC.isLoaded() && CONSUME_UPGRADE_ITEMS.get();
    }

    /** Stack count beyond which breaking a vault is worth a confirmation, or 0 to never ask. */
    public static int breakWarningStacks() {
        // 24 matches the breakWarningStacks default. Once the config is loaded, a disabled warning
        // reports 0, which callers take as never asking.
        if (!SPEC.isLoaded()) return 24;
        return ENABLE_BREAK_WARNING.get() ? BREAK_WARNING_STACKS.get() : 0;
    }

    public static boolean throttleComparators() {
        // Unlike the other boolean getters, this one answers true before the config is loaded, so
        // throttling is on both before and after loading unless it is switched off.
        return !SPEC.isLoaded() || THROTTLE_COMPARATORS.get();
    }
}
