// Stand-in of NeoForge's ConfigurationScreen for this project: a button per config of the mod, opening its sections.
package net.neoforged.neoforge.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;
    private final SectionFactory sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent, SectionFactory sectionScreen) {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.mod = mod;
        this.parent = parent;
        this.sectionScreen = sectionScreen;
    }

    /** One button per registered config; a config not loaded (a server one outside a world) cannot be opened. */
    @Override
    protected void init() {
        int y = 40;
        for (ModConfig config : mod.getConfigs()) {
            Component name = Component.translatable("neoforge.configuration.uitext.type." + config.getType().extension());
            Button button = addRenderableWidget(Button.builder(name, b -> minecraft.setScreen(
                    sectionScreen.create(this, config.getType(), config, name))).bounds((width - 200) / 2, y, 200, 20).build());
            button.active = config.getSpec().isLoaded();
            y += 24;
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds((width - 200) / 2, height - 26, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @FunctionalInterface
    public interface SectionFactory {
        Screen create(Screen parent, ModConfig.Type type, ModConfig config, Component title);
    }

    /** One level of a config: a row per entry, a sub-section as a button opening the next level. */
    public static class ConfigurationSectionScreen extends Screen {
        private static final int ROW = 24;
        protected final Context context;
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        private final Screen parent;
        private final Map<String, Object> valueSpecs;
        private final Set<? extends UnmodifiableConfig.Entry> entries;
        private final List<String> path;
        private final List<Element> elements = new ArrayList<>();

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
            this(new Context(config.getModId(), parent, config), parent, config.getSpec().getSpec().valueMap(), null,
                    config.getSpec().getValues().entrySet(), title);
        }

        /** valueSpecs maps each key of this level to its ValueSpec or spec sub-config; entries hold the values. */
        public ConfigurationSectionScreen(Context context, Screen parent, Map<String, Object> valueSpecs, @Nullable String key,
                                          Set<? extends UnmodifiableConfig.Entry> entries, Component title) {
            super(title);
            this.context = context;
            this.parent = parent;
            this.valueSpecs = valueSpecs;
            this.entries = entries;
            List<String> path = new ArrayList<>(parent instanceof ConfigurationSectionScreen up ? up.path : List.of());
            if (key != null) path.add(key);
            this.path = List.copyOf(path);
        }

        /** Makes one element per entry of this level (skipping those that give none). */
        public ConfigurationSectionScreen rebuild() {
            elements.clear();
            for (UnmodifiableConfig.Entry entry : entries) {
                String key = entry.getKey();
                Object spec = valueSpecs.get(key);
                Element element = switch (entry.<Object>getRawValue()) {
                    case UnmodifiableConfig values -> createSection(key, (UnmodifiableConfig) spec, values);
                    case ModConfigSpec.IntValue v -> createIntegerValue(key, (ModConfigSpec.ValueSpec) spec, v, v::set);
                    case ModConfigSpec.DoubleValue v -> createDoubleValue(key, (ModConfigSpec.ValueSpec) spec, v, v::set);
                    case ModConfigSpec.BooleanValue v -> createBooleanValue(key, (ModConfigSpec.ValueSpec) spec, v, v::set);
                    default -> null;
                };
                if (element != null) elements.add(element);
            }
            if (width > 0) init(minecraft, width, height);
            return this;
        }

        public List<Element> elements() {
            return elements;
        }

        @Override
        protected void init() {
            int y = 24;
            for (Element element : elements) {
                element.widget().setPosition(width - 10 - element.widget().getWidth(), y);
                addRenderableWidget(element.widget());
                y += ROW;
            }
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                    .bounds((width - 200) / 2, height - 26, 200, 20).build());
        }

        /** The title and entry names go under the widgets. */
        @Override
        public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            super.renderBackground(graphics, mouseX, mouseY, partialTick);
            graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFFFF);
            for (Element element : elements) {
                graphics.drawString(font, element.name(), 10, element.widget().getY() + 6, 0xFFFFFFFF, true);
            }
        }

        @Override
        public void onClose() {
            context.modConfig().save();
            minecraft.setScreen(parent);
        }

        @Nullable
        protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
            if (subconfig.isEmpty()) return null;
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null),
                    Button.builder(getTranslationComponent(key), b -> minecraft.setScreen(sectionCache.computeIfAbsent(key,
                            k -> new ConfigurationSectionScreen(context, this, subconfig.valueMap(), key,
                                    subsection.entrySet(), getTranslationComponent(key)).rebuild()))).build(), false);
        }

        /** A text box holding the number; a valid number in range is set, anything else turns the text red. */
        @Nullable
        protected Element createIntegerValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Integer> getter,
                                             Consumer<Integer> setter) {
            return numberBox(key, spec, getter.get(), setter, Integer::valueOf);
        }

        @Nullable
        protected Element createDoubleValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Double> getter,
                                            Consumer<Double> setter) {
            return numberBox(key, spec, getter.get(), setter, Double::valueOf);
        }

        @Nullable
        protected Element createBooleanValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Boolean> getter,
                                             Consumer<Boolean> setter) {
            CycleButton<Boolean> button = CycleButton.<Boolean>builder(b -> Component.literal(String.valueOf(b)))
                    .withValues(true, false).withInitialValue(getter.get()).displayOnlyValue()
                    .create(0, 0, 150, 20, getTranslationComponent(key), (b, value) -> setter.accept(value));
            button.setTooltip(Tooltip.create(getTooltipComponent(key, null)));
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null), button);
        }

        private <N> Element numberBox(String key, ModConfigSpec.ValueSpec spec, N current, Consumer<N> setter,
                                      Function<String, N> parser) {
            EditBox box = new EditBox(font, 0, 0, 150, 20, getTranslationComponent(key));
            box.setValue(String.valueOf(current));
            box.setResponder(text -> {
                N value;
                try {
                    value = parser.apply(text);
                } catch (NumberFormatException e) {
                    value = null;
                }
                boolean valid = spec.test(value);
                box.setTextColor(valid ? 0xFFE0E0E0 : 0xFFFF5555);
                if (valid) setter.accept(value);
            });
            Component tooltip = getTooltipComponent(key, spec.getRange());
            box.setTooltip(Tooltip.create(tooltip));
            return new Element(getTranslationComponent(key), tooltip, box);
        }

        /** The entry's own translation key, else MODID.configuration.KEY. */
        protected String getTranslationKey(String key) {
            String translation = valueSpecs.get(key) instanceof ModConfigSpec.ValueSpec spec ? spec.getTranslationKey()
                    : context.modConfig().getSpec().getLevelTranslationKey(pathOf(key));
            return translation != null ? translation : context.modId() + ".configuration." + key;
        }

        protected MutableComponent getTranslationComponent(String key) {
            return Component.translatable(getTranslationKey(key));
        }

        /** KEY.tooltip if translated, else the entry's comment; then the range, if any. */
        protected Component getTooltipComponent(String key, @Nullable ModConfigSpec.Range<?> range) {
            String tooltipKey = getTranslationKey(key) + ".tooltip";
            String comment = valueSpecs.get(key) instanceof ModConfigSpec.ValueSpec spec ? spec.getComment()
                    : context.modConfig().getSpec().getLevelComment(pathOf(key));
            MutableComponent tooltip = Language.getInstance().has(tooltipKey) ? Component.translatable(tooltipKey)
                    : Component.literal(comment != null ? comment : "");
            // The range line is a fixed English literal in this stub, whereas NeoForge builds it
            // from a translation key holding the range.
            return range == null ? tooltip : tooltip.append(Component.literal("\nRange: " + range));
        }

        private List<String> pathOf(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return full;
        }

        /** What a screen of this mod's config shares: the mod, the screen it was opened from, and the config. */
        public record Context(String modId, Screen parent, ModConfig modConfig) {
        }

        public record Element(Component name, Component tooltip, AbstractWidget widget, boolean undoable) {
            public Element(Component name, Component tooltip, AbstractWidget widget) {
                this(name, tooltip, widget, true);
            }
        }
    }
}
