// Stand-in of Minecraft's SpriteContents for this project's build and tests: a sprite's name, frame size and pixels.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceMetadata;

public class SpriteContents {
    private final FrameSize frameSize;
    private final NativeImage originalImage;

    public SpriteContents(ResourceLocation name, FrameSize frameSize, NativeImage originalImage, ResourceMetadata metadata) {
        this.frameSize = frameSize;
        this.originalImage = originalImage;
    }

    public int width() {
        return frameSize.width();
    }

    public NativeImage getOriginalImage() {
        return originalImage;
    }
}
