/*
 * Config section screen where the breakWarningStacks integer is edited through a
 * PresetFieldWidget. Its bounds come from the spec's range, capped by the largest vault capacity.
 * Subsections open as more CIVConfigSection screens, so the override applies at any depth. Screens
 * from create and from a section button are both finished with rebuild before use.
 */
package com.zalrerix.createironvaults.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.VaultTier;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The config section screen. Extends NeoForge's configuration section screen; the
 * {@code breakWarningStacks} field is shown as its text box wrapped with a preset picker.
 */
public class CIVConfigSection extends ConfigurationScreen.ConfigurationSectionScreen {

    /**
     * Only the entry with exactly this key is wrapped; every other integer keeps the widget the
     * base screen built.
     */
    private static final String THRESHOLD_KEY = "breakWarningStacks";

    /**
     * These translation keys are the ones NeoForge's configuration UI uses, so section rows read
     * like the stock ones.
     */
    private static final String SECTION = "neoforge.configuration.uitext.section";
    private static final String SECTION_TEXT = "neoforge.configuration.uitext.sectiontext";

    public CIVConfigSection(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
        super(parent, type, config, title);
    }

    /** Builds the screen and populates its entries. */
    public static Screen create(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
        return new CIVConfigSection(parent, type, config, title).rebuild();
    }

    /**
     * Used for nested sections, with the opening screen passed as parent and that section's values
     * and entries.
     */
    public CIVConfigSection(Context context, Screen parent, Map<String, Object> values,
                            String group, Set<? extends UnmodifiableConfig.Entry> entries,
                            Component title) {
        super(context, parent, values, group, entries, title);
    }

    /** The largest capacity of any vault tier, at least 1. */
    private static int slotCeiling() {
        // Starting at 1 keeps the result positive even if every tier reports zero. With capacities
        // 27 and 54, the loop ends at 54.
        int ceiling = 1;
        for (VaultTier tier : VaultTier.values()) {
            ceiling = Math.max(ceiling, CIVConfig.capacityOf(tier));
        }
        return ceiling;
    }

    @Override
    protected Element createIntegerValue(String key, ModConfigSpec.ValueSpec spec,
                                         Supplier<Integer> getter, Consumer<Integer> setter) {
        Element element = super.createIntegerValue(key, spec, getter, setter);
        // A null element or any other key passes through untouched.
        if (!THRESHOLD_KEY.equals(key) || element == null) return element;

        if (element.widget() instanceof EditBox field) {
            ModConfigSpec.Range<Integer> range = spec.getRange();
            // Example: a range of 1..1000 with a largest capacity of 54 gives floor 1 and ceiling
            // 54; with no range, the floor is 1 and the ceiling is the capacity alone.
            int floor = range != null ? range.getMin() : 1;
            int ceiling = Math.min(slotCeiling(), range != null ? range.getMax() : Integer.MAX_VALUE);

            // The picker writes its number as text into the original box rather than calling the
            // setter, so a preset lands in the same field a user types into.
            AbstractWidget wrapped = new PresetFieldWidget(field,
                    value -> field.setValue(String.valueOf(value)), floor, ceiling);
            wrapped.setTooltip(Tooltip.create(getTooltipComponent(key, range)));
            // Keeps the base element's name and tooltip and swaps in the wrapped widget.
            return new Element(element.name(), element.tooltip(), wrapped);
        }
        return element;
    }

    @Override
    protected Element createSection(String key, UnmodifiableConfig section, UnmodifiableConfig values) {
        // An empty section gets no row.
        if (section.isEmpty()) return null;

        return new Element(
                Component.translatable(SECTION, getTranslationComponent(key)),
                getTooltipComponent(key, null),
                Button.builder(Component.translatable(SECTION, Component.translatable(SECTION_TEXT)), button ->
                        minecraft.setScreen(sectionCache.computeIfAbsent(key, $ ->
                                new CIVConfigSection(context, this, section.valueMap(), key,
                                        values.entrySet(), Component.translatable(getTranslationKey(key))).rebuild())))
                        .tooltip(Tooltip.create(getTooltipComponent(key, null)))
                        .width(150)
                        .build(),
                false);
    }
}
