// Stand-in of Ponder's TagBuilder for this project's build and tests.
package net.createmod.ponder.api.registration;

import net.minecraft.world.level.ItemLike;

public interface TagBuilder {
    TagBuilder title(String title);

    TagBuilder description(String description);

    /** Lists the tag on the index screen. */
    TagBuilder addToIndex();

    /** The tag's icon. */
    TagBuilder item(ItemLike item);

    void register();
}
