// Stand-in of Minecraft's ChatFormatting for this project's build and tests.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, GOLD, GRAY, DARK_GRAY, GREEN, RED, YELLOW
}
