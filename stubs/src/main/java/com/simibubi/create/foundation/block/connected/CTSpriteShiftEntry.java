// Stand-in of Create's CTSpriteShiftEntry for this project: swaps a block's sprite for a connected-texture sheet.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.resources.ResourceLocation;

public record CTSpriteShiftEntry(AllCTTypes type, ResourceLocation original, ResourceLocation target) {
}
