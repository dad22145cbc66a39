// Stand-in of Catnip's SchematicLevelAccessor for this project's build and tests: marks a level that shows a schematic.
package net.createmod.catnip.levelWrappers;

import net.minecraft.world.level.BlockAndTintGetter;

public interface SchematicLevelAccessor extends BlockAndTintGetter {
}
