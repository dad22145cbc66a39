// Stand-in of Create's DisplaySource for this project's build and tests: text a display link reads from a block.
package com.simibubi.create.api.behaviour.display;

import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.Block;

public abstract class DisplaySource {
    /** The sources attached to each block. */
    public static final ByBlock BY_BLOCK = new ByBlock();

    /** The lines the link writes to its target. */
    public abstract List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats);

    protected abstract String getTranslationKey();

    public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder, boolean isFirstLine) {
    }

    public static final class ByBlock {
        private final Map<Block, List<DisplaySource>> sources = new HashMap<>();

        public void add(Block block, DisplaySource source) {
            sources.computeIfAbsent(block, b -> new ArrayList<>()).add(source);
        }

        public List<DisplaySource> get(Block block) {
            return sources.getOrDefault(block, List.of());
        }
    }
}
