// Stand-in of Ponder's SceneBuilder for this project's build and tests: the instructions a storyboard gives its scene.
package net.createmod.ponder.api.scene;

import java.util.Map;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface SceneBuilder {
    PonderScene getScene();

    interface WorldInstructions {
        void showSection(Selection selection, Direction fadeInDirection);

        void replaceBlocks(Selection selection, BlockState state, boolean spawnParticles);
    }

    interface OverlayInstructions {
        TextElementBuilder showText(int duration);

        InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);
    }

    interface EffectInstructions {
        void indicateSuccess(BlockPos pos);
    }

    /** Fills in a text step's values. */
    record TextElementBuilder(Map<String, Object> values) {
        public TextElementBuilder text(String text) {
            // In this stub each setter only stores its value in the step's map, where a test can
            // read it; Ponder's own builder sets up the text window shown in the scene.
            values.put("text", text);
            return this;
        }

        public TextElementBuilder pointAt(Vec3 vec) {
            values.put("pointAt", vec);
            return this;
        }

        public TextElementBuilder placeNearTarget() {
            values.put("placeNearTarget", true);
            return this;
        }

        public TextElementBuilder attachKeyFrame() {
            values.put("keyFrame", true);
            return this;
        }
    }

    /** Fills in a controls step's values. */
    record InputElementBuilder(Map<String, Object> values) {
        public InputElementBuilder withItem(ItemStack stack) {
            values.put("item", stack);
            return this;
        }

        public InputElementBuilder rightClick() {
            values.put("rightClick", true);
            return this;
        }

        public InputElementBuilder whileSneaking() {
            values.put("sneaking", true);
            return this;
        }
    }
}
