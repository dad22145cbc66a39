// Stand-in of Create's SymmetryWandItem for this project's build and tests.
package com.simibubi.create.content.equipment.symmetryWand;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class SymmetryWandItem extends Item {
    public SymmetryWandItem(Properties properties) {
        super(properties);
    }

    /** Whether a wand sits in one of the hotbar slots 0-8. */
    public static boolean presentInHotbar(Player player) {
        for (int i = 0; i < 9; i++)
            if (player.getInventory().getItem(i).getItem() instanceof SymmetryWandItem) return true;
        return false;
    }
}
