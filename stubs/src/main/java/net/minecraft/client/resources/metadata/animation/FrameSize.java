// Stand-in of Minecraft's FrameSize for this project's build and tests: the size of one frame of a sprite.
package net.minecraft.client.resources.metadata.animation;

public record FrameSize(int width, int height) {
}
