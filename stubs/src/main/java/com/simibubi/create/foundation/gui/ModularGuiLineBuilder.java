// Stand-in of Create's ModularGuiLineBuilder for this project: the inputs of a display source's line, kept in its data.
package com.simibubi.create.foundation.gui;

import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ModularGuiLineBuilder {
    private final CompoundTag data;
    private final Map<String, SelectionScrollInput> inputs = new LinkedHashMap<>();

    public ModularGuiLineBuilder(CompoundTag data) {
        this.data = data;
    }

    /** Adds an option picker whose chosen index is stored under dataKey; it starts at the stored index. */
    public ModularGuiLineBuilder addSelectionScrollInput(int x, int width,
            BiConsumer<SelectionScrollInput, Label> inputTransform, String dataKey) {
        SelectionScrollInput input = new SelectionScrollInput(x, 0, width, 18);
        Label label = new Label(x + 5, 5, Component.empty());
        inputTransform.accept(input, label);
        input.writingTo(label);
        input.calling(state -> data.putInt(dataKey, state));
        input.setState(data.getInt(dataKey));
        inputs.put(dataKey, input);
        return this;
    }

    public Map<String, SelectionScrollInput> inputs() {
        return inputs;
    }

    /** Picks option k of the picker stored under dataKey, as a player scrolling to it would. */
    public void select(String dataKey, int k) {
        inputs.get(dataKey).setState(k).onChanged();
    }
}
