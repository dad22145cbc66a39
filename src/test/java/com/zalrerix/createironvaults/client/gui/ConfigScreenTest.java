/*
 * Drives the mod's config screen through Minecraft's click, press and type calls after opening a
 * fresh world for each test. root opens the screen the mod registers and clicks its first child to
 * enter the server config, returning the section buttons; breaking then enters the fifth section.
 * The preset widget is clicked on its left to cycle presets and on its right to focus its text
 * field. The tests check section sizes, preset values against configured capacities, typed values
 * reaching the config and the saved file, and that keys go only to the focused field.
 */
package com.zalrerix.createironvaults.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.VaultTier;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen.ConfigurationSectionScreen.Element;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The mod's config screen, its section screens and the breakWarningStacks preset picker. */
class ConfigScreenTest {
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * GLFW's key code for backspace.
     */
    static final int BACKSPACE = 259;
    ModContainer mod;

    @BeforeEach
    void openWorld() {
        TestWorld.open();
        mod = Game.get().containers().get(CreateIronVaults.MOD_ID);
    }

    /** Opens the config screen as the mods list does, then the server config; the section buttons. */
    List<Element> root() {
        // Passes a null parent screen.
        MC.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        MC.click((AbstractWidget) MC.screen.children().getFirst());
        return ((CIVConfigSection) MC.screen).elements();
    }

    List<Element> breaking() {
        // Index 4 is Breaking in the section order Storage multiplier, Slots per block, Items per
        // slot, Upgrading, Breaking, Performance.
        MC.click(root().get(4).widget());
        return ((CIVConfigSection) MC.screen).elements();
    }

    static void clickPicker(AbstractWidget presets) {
        // Five pixels from the left edge and ten down lands on the picker; clickField lands five
        // pixels inside the right edge, on the text field.
        MC.click(presets.getX() + 5, presets.getY() + 10);
    }

    static void clickField(AbstractWidget presets) {
        MC.click(presets.getX() + presets.getWidth() - 5, presets.getY() + 10);
    }

    static int stacks() {
        return CIVConfig.BREAK_WARNING_STACKS.get();
    }

    /** The config value after each pick, the picker starting at 1/2. */
    List<Integer> picks(int count) {
        AbstractWidget presets = breaking().get(1).widget();
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            clickPicker(presets);
            values.add(stacks());
        }
        return values;
    }

    @Test
    void sectionsOpenAndTheWarningThresholdIsPickedTypedAndSaved(@TempDir Path dir) {
        ModConfig config = mod.getConfigs().getFirst();
        Path file = dir.resolve("server.toml");
        config.load(file);
        List<String> opened = new ArrayList<>();
        // Opens each section, records its title and element count, then escape returns to the
        // section list before the next click.
        for (Element section : root()) {
            MC.click(section.widget());
            opened.add(MC.screen.getTitle().getString() + "=" + ((CIVConfigSection) MC.screen).elements().size());
            MC.press(Screen.KEY_ESCAPE);
        }
        assertEquals(List.of("Storage multiplier=7", "Slots per block=7", "Items per slot=7", "Upgrading=2",
                "Breaking=2", "Performance=1"), opened);

        AbstractWidget presets = assertInstanceOf(PresetFieldWidget.class, breaking().get(1).widget());
        // One pick from the start sets 120.
        clickPicker(presets);
        assertEquals(120, stacks());
        clickField(presets);
        // Three backspaces clear 120, typing then sets 100, and escape saves it, as reloading the
        // file shows.
        for (int i = 0; i < 3; i++) MC.press(BACKSPACE);
        MC.type("100");
        MC.press(Screen.KEY_ESCAPE);
        config.load(file);
        assertEquals(100, CIVConfig.breakWarningStacks());
    }

    @Test
    void presetsRunFromTheRangeMinimumToTheLargestTierCapacityWithinTheRange() {
        // With the default config, picks run 120 and 160, wrap to the range minimum 1, then 40 and
        // 80: quarters of 160 after the minimum.
        assertEquals(List.of(120, 160, 1, 40, 80), picks(5));
        // With netherite at capacity 2048 and multiplier 2, the presets become quarters of 2048:
        // 512, 1024, 1536 and 2048, after the minimum 1.
        TestWorld.config(2048, "capacity", "netherite");
        TestWorld.config(2.0, "multiplier", "netherite");
        assertEquals(List.of(1536, 2048, 1, 512, 1024), picks(5));
        TestWorld.config(1.0, "multiplier", "netherite");
        // With every tier's capacity at 1 and netherite's multiplier back to 1, every preset
        // collapses to 1.
        for (VaultTier tier : VaultTier.values()) TestWorld.config(1, "capacity", tier.getSerializedName());
        assertEquals(List.of(1, 1, 1, 1), picks(4));
        // Focusing the field and typing 5 after its 1 gives 15.
        clickField(((CIVConfigSection) MC.screen).elements().get(1).widget());
        MC.type("5");
        assertEquals(15, stacks());
    }

    @Test
    void clicksGoToTheChildUnderThePointerAndKeysOnlyToTheFocusedField() {
        List<Element> breaking = breaking();
        AbstractWidget presets = breaking.get(1).widget();
        // Typing with nothing focused leaves the value at 24.
        MC.type("5");
        assertEquals(24, stacks());
        // The pick sets 120, and clicking the picker does not focus the field, so the backspace
        // and the 7 are ignored.
        clickPicker(presets);
        MC.press(BACKSPACE);
        MC.type("7");
        assertEquals(120, stacks());
        // With the field focused, backspace turns 120 into 12 and typing 5 makes 125.
        clickField(presets);
        MC.press(BACKSPACE);
        MC.type("5");
        assertEquals(125, stacks());
        // Clicking the first element moves focus off the field, so the 9 is ignored;
        // ENABLE_BREAK_WARNING is read as false afterwards.
        MC.click(breaking.get(0).widget());
        MC.type("9");
        assertEquals(125, stacks());
        assertEquals(false, CIVConfig.ENABLE_BREAK_WARNING.get());
    }

    @Test
    void emptySectionsAreSkippedAndOtherIntegersStayPlainEditBoxes() {
        // The second section's integers are all plain EditBoxes, not preset widgets.
        MC.click(root().get(1).widget());
        for (Element slots : ((CIVConfigSection) MC.screen).elements()) assertInstanceOf(EditBox.class, slots.widget());

        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // A spec with an empty section and a section holding one flag. create lists only the
        // non-empty section, named by its translation key plus "...".
        builder.push("empty").pop().push("full").define("flag", true);
        ModConfig config = new ModConfig(ModConfig.Type.SERVER, builder.pop().build(), mod);
        config.load(null);
        List<Element> sections = ((CIVConfigSection) CIVConfigSection.create(null, ModConfig.Type.SERVER, config,
                Component.empty())).elements();
        assertEquals(List.of("create_iron_vaults.configuration.full..."),
                sections.stream().map(e -> e.name().getString()).toList());
    }
}
