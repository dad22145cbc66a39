// Stand-in of Minecraft's StringRepresentable.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
