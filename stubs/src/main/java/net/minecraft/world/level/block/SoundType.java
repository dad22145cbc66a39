// Stand-in of Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(1f, 1f, SoundEvents.STONE_BREAK, SoundEvents.STONE_BREAK,
            SoundEvents.STONE_BREAK, SoundEvents.STONE_BREAK, SoundEvents.STONE_BREAK);
    public static final SoundType NETHERITE_BLOCK = new SoundType(1f, 1f, SoundEvents.NETHERITE_BLOCK_BREAK,
            SoundEvents.NETHERITE_BLOCK_BREAK, SoundEvents.NETHERITE_BLOCK_BREAK, SoundEvents.NETHERITE_BLOCK_BREAK,
            SoundEvents.NETHERITE_BLOCK_BREAK);

    public final float volume;
    public final float pitch;
    private final SoundEvent breakSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
    }

    public SoundEvent getBreakSound() {
        return breakSound;
    }
}
