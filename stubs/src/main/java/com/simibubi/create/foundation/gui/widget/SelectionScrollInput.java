// Stand-in of Create's SelectionScrollInput for this project: a ScrollInput over a list of named options.
package com.simibubi.create.foundation.gui.widget;

import java.util.List;

import net.minecraft.network.chat.Component;

public class SelectionScrollInput extends ScrollInput {
    private List<? extends Component> options = List.of();

    public SelectionScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * The range is ignored in this stub, so the state is not limited by the option count.
     */
    public ScrollInput forOptions(List<? extends Component> options) {
        this.options = options;
        return withRange(0, options.size());
    }

    public List<? extends Component> getOptions() {
        return options;
    }

    @Override
    protected Component valueText() {
        return state >= 0 && state < options.size() ? options.get(state) : Component.empty();
    }
}
