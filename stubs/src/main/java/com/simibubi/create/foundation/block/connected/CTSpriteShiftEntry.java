// Stand-in of Create's CTSpriteShiftEntry for this project's build and tests: swaps a block's sprite (original, as
// the block model names it) for a connected-texture sheet (target) of the given layout.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.resources.ResourceLocation;

public record CTSpriteShiftEntry(AllCTTypes type, ResourceLocation original, ResourceLocation target) {
}
