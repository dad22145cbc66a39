// Stand-in of Minecraft's FastColor for this project's build and tests.
package net.minecraft.util;

public final class FastColor {
    /** Colours packed as alpha, blue, green, red from the high byte down. */
    public static final class ABGR32 {
        public static int alpha(int color) {
            return color >>> 24;
        }
    }
}
