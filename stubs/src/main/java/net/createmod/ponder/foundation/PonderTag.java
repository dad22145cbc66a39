// Stand-in of Ponder's PonderTag for this project's build and tests: a group of components on the Ponder index.
package net.createmod.ponder.foundation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public record PonderTag(ResourceLocation id, ItemLike item, String title, String description, boolean inIndex) {
}
