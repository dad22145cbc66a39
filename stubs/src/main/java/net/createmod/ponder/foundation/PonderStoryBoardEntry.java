// Stand-in of Ponder's PonderStoryBoardEntry for this project's build and tests: one scene registered for a component.
package net.createmod.ponder.foundation;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public record PonderStoryBoardEntry(ResourceLocation component, ResourceLocation schematicLocation, PonderStoryBoard board) {
}
