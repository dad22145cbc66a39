package com.zalrerix.createironvaults.content.display;

import com.zalrerix.createironvaults.content.VaultStats;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.source.SingleLineDisplaySource;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlock;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Shows one readout line about the vault a display link reads from: the number of slots
 * used, the stored item count, or the vault's structure, depending on which source this
 * is. Fill readouts are worded by the chosen {@link Format}.
 */
public class VaultDisplaySource extends SingleLineDisplaySource {

    /** The config key holding the chosen {@link Format}'s ordinal. */
    private static final String FORMAT_TAG = "Format";

    /** How a fill readout is worded. */
    public enum Format {
        /** {@code stored / capacity} — and in slot mode {@code used / total}. */
        RATIO("ratio"),
        /** Just the stored value. */
        STORED("stored"),
        /** The space left before the vault is full. */
        REMAINING("remaining"),
        /** Just the capacity. */
        CAPACITY("capacity"),
        /** The fill as a whole percentage. */
        PERCENT("percent");

        /**
         * The suffix of this format's label translation key.
         */
        private final String key;

        Format(String key) {
            this.key = key;
        }

        /** This format's name on the configuration screen's cycler. */
        public MutableComponent label() {
            return Component.translatable("create_iron_vaults.display_source.format." + key);
        }
    }

    /** {@link Format}'s labels, in ordinal order, for the configuration cycler. */
    private static final List<Component> FORMAT_LABELS =
            List.of(Format.RATIO.label(), Format.STORED.label(), Format.REMAINING.label(),
                    Format.CAPACITY.label(), Format.PERCENT.label());

    /** The structure source, which gets no format cycler. */
    private static VaultDisplaySource structureSource;

    private final String key;
    private final BiFunction<VaultStats, Format, MutableComponent> line;

    private VaultDisplaySource(String key, BiFunction<VaultStats, Format, MutableComponent> line) {
        this.key = key;
        this.line = line;
    }

    /** Slot usage, {@code used / total} — or another figure by format. */
    public static VaultDisplaySource slots() {
        return new VaultDisplaySource("vault_slots",
                (stats, format) -> write(format, stats.usedSlots(), stats.totalSlots()));
    }

    /** Item fill, {@code stored / capacity} — or another figure by format. */
    public static VaultDisplaySource items() {
        return new VaultDisplaySource("vault_items",
                (stats, format) -> write(format, stats.storedItems(), stats.capacity()));
    }

    /** The vault's tier and size. */
    public static VaultDisplaySource structure() {
        // Each call replaces the remembered instance, and initConfigurationWidgets compares by
        // identity, so only the most recently created structure source goes without the format
        // cycler.
        structureSource = new VaultDisplaySource("vault_structure",
                (stats, format) -> Component.translatable("create_iron_vaults.display_source.structure_line",
                        stats.tierName(), stats.blocks()));
        return structureSource;
    }

    /** A fill figure worded by {@code format}. */
    private static MutableComponent write(Format format, long stored, long capacity) {
        return switch (format) {
            // %,d groups digits by the default locale, e.g. 1234567 and 2000000 read "1,234,567 /
            // 2,000,000".
            case RATIO -> Component.literal(String.format("%,d / %,d", stored, capacity));
            case STORED -> Component.literal(String.format("%,d", stored));
            // Clamped at zero so a vault holding more than its capacity shows 0 rather than a
            // negative number.
            case REMAINING -> Component.literal(String.format("%,d", Math.max(0, capacity - stored)));
            case CAPACITY -> Component.literal(String.format("%,d", capacity));
            // The capacity check keeps the division from running on zero. Otherwise the result is
            // rounded half up, e.g. 150 of 400 is 37.5, shown as "38%".
            case PERCENT -> Component.literal(
                    capacity <= 0 ? "0%" : Math.round(100.0 * stored / capacity) + "%");
        };
    }

    @Override
    protected MutableComponent provideLine(DisplayLinkContext context, DisplayTargetStats stats) {
        VaultStats vault = VaultStats.read(context.level(), sourceOf(context));
        // No vault at the source position gives a blank line rather than an error.
        return vault == null ? Component.empty() : line.apply(vault, formatOf(context));
    }

    /**
     * The vault this link reads from. Usually the block the link is attached to; when
     * that is a threshold switch, the vault is the block it is aimed at instead.
     */
    private static BlockPos sourceOf(DisplayLinkContext context) {
        BlockEntity source = context.getSourceBlockEntity();
        if (!(source instanceof ThresholdSwitchBlockEntity)) {
            return context.getSourcePos();
        }
        // One block away from the switch, in the direction the switch is aimed.
        return context.getSourcePos().relative(
                ThresholdSwitchBlock.getTargetDirection(source.getBlockState()));
    }

    /** The chosen {@link Format}, or {@link Format#RATIO} until a valid one is picked. */
    private static Format formatOf(DisplayLinkContext context) {
        // A missing key reads as 0, which is RATIO's ordinal. Any stored index outside the enum
        // also falls back to RATIO.
        int index = context.sourceConfig().getInt(FORMAT_TAG);
        Format[] formats = Format.values();
        return index >= 0 && index < formats.length ? formats[index] : Format.RATIO;
    }

    @Override
    public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder,
            boolean isFirstLine) {
        super.initConfigurationWidgets(context, builder, isFirstLine);
        // The format cycler goes on the second line. The structure line has no fill to format.
        if (!isFirstLine && this != structureSource) {
            // The cycler stores the picked option's index under FORMAT_TAG. That index is read
            // back as an ordinal, so reordering Format changes what saved links show.
            builder.addSelectionScrollInput(0, 137,
                    (si, label) -> si.forOptions(FORMAT_LABELS)
                            .titled(Component.translatable("create_iron_vaults.display_source.format")),
                    FORMAT_TAG);
        }
    }

    @Override
    protected boolean allowsLabeling(DisplayLinkContext context) {
        // Lets the player set a label for this readout.
        return true;
    }

    @Override
    protected String getTranslationKey() {
        return key;
    }
}
