// Stand-in of Create's CTSpriteShifter for this project's build and tests: one shared entry per type, sprite and sheet.
package com.simibubi.create.foundation.block.connected;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class CTSpriteShifter {
    private static final Map<List<Object>, CTSpriteShiftEntry> ENTRIES = new ConcurrentHashMap<>();

    public static CTSpriteShiftEntry getCT(AllCTTypes type, ResourceLocation blockTexture, ResourceLocation connectedTexture) {
        return ENTRIES.computeIfAbsent(List.of(type, blockTexture, connectedTexture),
                key -> new CTSpriteShiftEntry(type, blockTexture, connectedTexture));
    }
}
