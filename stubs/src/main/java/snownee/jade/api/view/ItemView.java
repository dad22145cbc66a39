// Stand-in of Jade's ItemView for this project's build and tests: one item line of a tooltip.
package snownee.jade.api.view;

import net.minecraft.world.item.ItemStack;

public class ItemView {
    public final ItemStack item;

    public ItemView(ItemStack item) {
        this.item = item;
    }
}
