// Stand-in of Create's ClipboardCloneable for this project's build and tests: settings a clipboard copies and pastes.
package com.simibubi.create.content.equipment.clipboard;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public interface ClipboardCloneable {
    String getClipboardKey();

    boolean writeToClipboard(HolderLookup.Provider registries, CompoundTag tag, Direction side);

    boolean readFromClipboard(HolderLookup.Provider registries, CompoundTag tag, Player player, Direction side, boolean simulate);
}
