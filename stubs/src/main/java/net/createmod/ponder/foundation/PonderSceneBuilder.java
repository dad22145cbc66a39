// Stand-in of Ponder's PonderSceneBuilder for this project's build and tests: records each instruction as a step of
// the scene (nothing is drawn and no schematic is read).
package net.createmod.ponder.foundation;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class PonderSceneBuilder implements SceneBuilder {
    private final PonderScene scene;

    public PonderSceneBuilder(PonderScene scene) {
        this.scene = scene;
    }

    @Override
    public PonderScene getScene() {
        return scene;
    }

    @Override
    public void title(String sceneId, String title) {
        scene.setTitle(sceneId, title);
    }

    @Override
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
        scene.addStep("configureBasePlate", "xOffset", xOffset, "zOffset", zOffset, "size", basePlateSize);
    }

    @Override
    public void showBasePlate() {
        scene.addStep("showBasePlate");
    }

    @Override
    public void idle(int ticks) {
        scene.addStep("idle", "ticks", ticks);
    }

    @Override
    public void markAsFinished() {
        scene.addStep("markAsFinished");
    }

    @Override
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

    @Override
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

    @Override
    public EffectInstructions effects() {
        return pos -> scene.addStep("indicateSuccess", "pos", pos);
    }
}
