// Stand-in of Minecraft's CycleButton for this project: each click moves to the next value (shift: the previous).
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> label;
    private final boolean onlyValue;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
                        Function<T, Component> label, boolean onlyValue, OnValueChange<T> onValueChange) {
        super(x, y, width, height, Component.empty());
        this.name = name;
        this.values = values;
        this.index = index;
        this.label = label;
        this.onlyValue = onlyValue;
        this.onValueChange = onValueChange;
        updateMessage();
    }

    public static <T> Builder<T> builder(Function<T, Component> label) {
        return new Builder<>(label);
    }

    @Override
    public void onPress() {
        int step = Screen.hasShiftDown() ? -1 : 1;
        index = Math.floorMod(index + step, values.size());
        updateMessage();
        onValueChange.onValueChange(this, getValue());
    }

    public T getValue() {
        return values.get(index);
    }

    private void updateMessage() {
        Component value = label.apply(getValue());
        setMessage(onlyValue ? value : Component.empty().append(name).append(Component.literal(": ")).append(value));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> label;
        private List<T> values = List.of();
        private T initial;
        private boolean onlyValue;

        private Builder(Function<T, Component> label) {
            this.label = label;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withInitialValue(T initial) {
            this.initial = initial;
            return this;
        }

        public Builder<T> displayOnlyValue() {
            onlyValue = true;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name,
                                     OnValueChange<T> onValueChange) {
            // With no values, the constructor's updateMessage fails in getValue with
            // IndexOutOfBoundsException; Minecraft's builder throws IllegalStateException for an
            // empty value list.
            int index = Math.max(0, values.indexOf(initial));
            return new CycleButton<>(x, y, width, height, name, values, index, label, onlyValue, onValueChange);
        }
    }
}
