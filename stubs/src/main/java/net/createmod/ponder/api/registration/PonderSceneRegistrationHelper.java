// Stand-in of Ponder's PonderSceneRegistrationHelper for this project's build and tests.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public interface PonderSceneRegistrationHelper<T> {
    /** Adds a scene to a component (an item or block id); the schematic path is in the plugin's namespace. */
    void addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard);
}
