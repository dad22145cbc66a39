// Stand-in of NeoForge's ModConfigSpec for this project: a tree of sections and ranged values over night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public class ModConfigSpec {
    /** Sections as sub-configs, values as their ValueSpec. */
    private final UnmodifiableConfig spec;
    /** The same tree with each value's ConfigValue. */
    private final UnmodifiableConfig values;
    private final Map<List<String>, String> levelComments;
    private final Map<List<String>, String> levelTranslationKeys;
    @Nullable
    private CommentedConfig data;

    private ModConfigSpec(Config spec, Config values, Map<List<String>, String> levelComments,
                          Map<List<String>, String> levelTranslationKeys) {
        this.spec = spec.unmodifiable();
        this.values = values.unmodifiable();
        this.levelComments = levelComments;
        this.levelTranslationKeys = levelTranslationKeys;
    }

    private static Config newConfig() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    public boolean isLoaded() {
        return data != null;
    }

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public UnmodifiableConfig getValues() {
        return values;
    }

    @Nullable
    public String getLevelComment(List<String> path) {
        return levelComments.get(path);
    }

    @Nullable
    public String getLevelTranslationKey(List<String> path) {
        return levelTranslationKeys.get(path);
    }

    /** Takes loaded data (null unloads) in spec order: wrong values default, out of range clamp, unknown go. */
    public void acceptConfig(@Nullable UnmodifiableConfig loaded) {
        if (loaded == null) {
            data = null;
            return;
        }
        CommentedConfig out = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        copy(spec, loaded, out, new ArrayList<>());
        data = out;
    }

    private void copy(UnmodifiableConfig level, UnmodifiableConfig loaded, CommentedConfig out, List<String> path) {
        for (UnmodifiableConfig.Entry entry : level.entrySet()) {
            path.add(entry.getKey());
            List<String> key = List.copyOf(path);
            if (entry.getRawValue() instanceof ValueSpec valueSpec) {
                out.set(key, valueSpec.correct(loaded.get(key)));
                if (valueSpec.getComment() != null) out.setComment(key, valueSpec.getComment());
            } else {
                out.set(key, out.createSubConfig());
                if (levelComments.containsKey(key)) out.setComment(key, levelComments.get(key));
                copy(entry.getRawValue(), loaded, out, path);
            }
            path.removeLast();
        }
    }

    /** The loaded data, in spec order with comments; null until loaded. */
    @Nullable
    public CommentedConfig getData() {
        return data;
    }

    public static class Builder {
        private final Config spec = newConfig();
        private final Config values = newConfig();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final Map<List<String>, String> levelTranslationKeys = new HashMap<>();
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> defined = new ArrayList<>();
        @Nullable
        private String comment;
        @Nullable
        private String translation;

        /** The comment of the next value or section. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** The translation key of the next value or section. */
        public Builder translation(String key) {
            translation = key;
            return this;
        }

        /**
         * The name is taken as one path element in this stub, unlike NeoForge, whose push splits a
         * dotted name into several levels.
         */
        public Builder push(String name) {
            path.add(name);
            List<String> key = List.copyOf(path);
            if (!spec.contains(key)) {
                spec.set(key, spec.createSubConfig());
                values.set(key, values.createSubConfig());
            }
            if (comment != null) levelComments.put(key, comment);
            if (translation != null) levelTranslationKeys.put(key, translation);
            comment = null;
            translation = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(name, new BooleanValue(key(name)), defaultValue, null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(name, new IntValue(key(name)), defaultValue, new Range<>(Integer.class, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(name, new DoubleValue(key(name)), defaultValue, new Range<>(Double.class, min, max));
        }

        /**
         * A dotted name stays one element here, whereas NeoForge's define splits it on dots into
         * nested path elements.
         */
        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return List.copyOf(key);
        }

        private <V extends ConfigValue<?>> V define(String name, V value, Object defaultValue, @Nullable Range<?> range) {
            spec.set(value.getPath(), new ValueSpec(defaultValue, range, comment, translation));
            values.set(value.getPath(), value);
            defined.add(value);
            comment = null;
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("push() without pop(): " + path);
            ModConfigSpec built = new ModConfigSpec(spec, values, levelComments, levelTranslationKeys);
            for (ConfigValue<?> value : defined) value.spec = built;
            return built;
        }
    }

    /** What a value may hold: its default, range, comment and translation key. */
    public static class ValueSpec {
        private final Object defaultValue;
        @Nullable
        private final Range<?> range;
        @Nullable
        private final String comment;
        @Nullable
        private final String translationKey;

        private ValueSpec(Object defaultValue, @Nullable Range<?> range, @Nullable String comment,
                          @Nullable String translationKey) {
            this.defaultValue = defaultValue;
            this.range = range;
            this.comment = comment;
            this.translationKey = translationKey;
        }

        @Nullable
        public String getComment() {
            return comment;
        }

        @Nullable
        public String getTranslationKey() {
            return translationKey;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public boolean test(@Nullable Object value) {
            return value != null && value.getClass() == defaultValue.getClass() && (range == null || range.test(value));
        }

        /** The value itself if valid, clamped if only out of range, else the default; numbers widen to the type. */
        public Object correct(@Nullable Object value) {
            if (defaultValue instanceof Double && value instanceof Number n) value = n.doubleValue();
            if (defaultValue instanceof Integer && value instanceof Long n && n == n.intValue()) value = n.intValue();
            if (test(value)) return value;
            return range != null && value != null && value.getClass() == defaultValue.getClass()
                    ? range.clamp(value) : defaultValue;
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<V> type;
        private final V min;
        private final V max;

        private Range(Class<V> type, V min, V max) {
            this.type = type;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        public boolean test(Object value) {
            return type.isInstance(value) && min.compareTo(type.cast(value)) <= 0 && max.compareTo(type.cast(value)) >= 0;
        }

        private V clamp(Object value) {
            V v = type.cast(value);
            return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : v;
        }

        @Override
        public String toString() {
            return min + " ~ " + max;
        }
    }

    /** One value of the spec, read from and written to the loaded data. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private ModConfigSpec spec;

        ConfigValue(List<String> path) {
            this.path = path;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            return loaded().get(path);
        }

        public void set(T value) {
            loaded().set(path, value);
        }

        private CommentedConfig loaded() {
            if (spec == null || spec.data == null) throw new IllegalStateException("Config not loaded: " + path);
            return spec.data;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path) {
            super(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path) {
            super(path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path) {
            super(path);
        }
    }
}
