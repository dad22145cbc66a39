// Stand-in of Minecraft's MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor METAL = new MapColor(6);

    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}
