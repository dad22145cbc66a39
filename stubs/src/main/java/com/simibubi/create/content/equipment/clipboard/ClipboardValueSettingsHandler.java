// Stand-in of Create's clipboard copy and paste for this project: a clipboard's data used on a ClipboardCloneable.
package com.simibubi.create.content.equipment.clipboard;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClipboardValueSettingsHandler {
    /** Copies the block entity's settings into the clipboard data, under its clipboard key. */
    public static boolean copy(CompoundTag clipboard, BlockEntity be, Direction side) {
        if (!(be instanceof ClipboardCloneable cloneable)) return false;
        CompoundTag tag = new CompoundTag();
        if (!cloneable.writeToClipboard(HolderLookup.Provider.EMPTY, tag, side)) return false;
        clipboard.put(cloneable.getClipboardKey(), tag);
        return true;
    }

    /** Pastes the data under the block entity's key: asks with simulate first, then pastes. */
    public static boolean paste(CompoundTag clipboard, BlockEntity be, Player player, Direction side) {
        if (!(be instanceof ClipboardCloneable cloneable)) return false;
        CompoundTag tag = clipboard.getCompound(cloneable.getClipboardKey());
        return cloneable.readFromClipboard(HolderLookup.Provider.EMPTY, tag, player, side, true)
                && cloneable.readFromClipboard(HolderLookup.Provider.EMPTY, tag, player, side, false);
    }
}
