// Stand-in of Minecraft's Blocks: air and stone.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of().replaceable());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of());
}
