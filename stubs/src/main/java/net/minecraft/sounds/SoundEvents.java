// Stand-in of Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only two of Minecraft's sound events.
 */
public class SoundEvents {
    public static final SoundEvent ANVIL_USE = event("block.anvil.use");
    public static final SoundEvent NETHERITE_BLOCK_BREAK = event("block.netherite_block.break");

    private static SoundEvent event(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
