// Stand-in of Minecraft's Rotation.
package net.minecraft.world.level.block;

public enum Rotation {
}
