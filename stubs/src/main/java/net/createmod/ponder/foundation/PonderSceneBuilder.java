// Stand-in of Ponder's PonderSceneBuilder for this project: records each instruction as a step of the scene.
package net.createmod.ponder.foundation;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Each instruction only appends a named step, with its arguments, to the scene. Ponder's scene
 * builder queues instructions that animate the scene, so nothing here is shown or timed.
 */
public class PonderSceneBuilder implements SceneBuilder {
    private final PonderScene scene;

    public PonderSceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    @Override
    public PonderScene getScene() {
        return scene;
    }

    public void title(String sceneId, String title) {
        scene.setTitle(sceneId, title);
    }

    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        scene.addStep("configureBasePlate", "xOffset", xOffset, "zOffset", zOffset, "size", basePlateSize);
    }

    public void showBasePlate() {
        scene.addStep("showBasePlate");
    }

    public void idle(int ticks) {
        scene.addStep("idle", "ticks", ticks);
    }

    public void markAsFinished() {
        scene.addStep("markAsFinished");
    }

    public WorldInstructions world() {
        return new WorldInstructions() {
            @Override
            public void showSection(Selection selection, Direction fadeInDirection) {
                scene.addStep("showSection", "selection", selection, "direction", fadeInDirection);
            }

            @Override
            public void replaceBlocks(Selection selection, BlockState state, boolean spawnParticles) {
                scene.addStep("replaceBlocks", "selection", selection, "state", state, "particles", spawnParticles);
            }
        };
    }

    public OverlayInstructions overlay() {
        return new OverlayInstructions() {
            @Override
            public TextElementBuilder showText(int duration) {
                return new TextElementBuilder(scene.addStep("showText", "duration", duration));
            }

            @Override
            public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
                return new InputElementBuilder(scene.addStep("showControls", "at", sceneSpace, "pointing", direction,
                        "duration", duration));
            }
        };
    }

    public EffectInstructions effects() {
        return pos -> scene.addStep("indicateSuccess", "pos", pos);
    }
}
