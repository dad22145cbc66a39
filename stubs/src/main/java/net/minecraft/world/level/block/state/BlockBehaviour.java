// Stand-in of Minecraft's BlockBehaviour: block properties and the world callbacks the stand-in level calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    public boolean isReplaceable() {
        return properties.replaceable;
    }

    public static class Properties {
        boolean replaceable;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Only replaceable is stored; these setters ignore their arguments, unlike Minecraft's,
         * which record map colour, strength, sound, tool need and occlusion.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties sound(SoundType type) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }
    }
}
