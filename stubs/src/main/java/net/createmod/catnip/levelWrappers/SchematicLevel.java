// Stand-in of Catnip's SchematicLevel for this project's build and tests: a client-side level holding a schematic.
package net.createmod.catnip.levelWrappers;

import net.minecraft.world.level.Level;

public class SchematicLevel extends Level implements SchematicLevelAccessor {
    public SchematicLevel() {
        super(true);
    }
}
