// Stand-in of Minecraft's NarrationElementOutput for this project; nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
