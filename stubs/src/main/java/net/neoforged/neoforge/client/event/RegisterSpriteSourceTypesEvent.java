// Stand-in of NeoForge's RegisterSpriteSourceTypesEvent for this project: adds sprite source types for atlas files.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpriteSourceTypesEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, SpriteSourceType> types;

    /** Registers into the given map, e.g. {@code standin.client.BlockAtlas.SOURCE_TYPES}. */
    public RegisterSpriteSourceTypesEvent(Map<ResourceLocation, SpriteSourceType> types) {
        this.types = types;
    }

    public void register(ResourceLocation id, SpriteSourceType type) {
        if (types.putIfAbsent(id, type) != null) throw new IllegalStateException("Duplicate sprite source type registration " + id);
    }
}
