// Stand-in of Ponder's PonderStoryBoard for this project's build and tests: the program of one scene.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
