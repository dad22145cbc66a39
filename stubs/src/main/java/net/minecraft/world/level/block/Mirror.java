// Stand-in of Minecraft's Mirror.
package net.minecraft.world.level.block;

public enum Mirror {
}
