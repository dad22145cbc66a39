// Stand-in of Ponder's PonderTagRegistrationHelper for this project's build and tests.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderTagRegistrationHelper<T> {
    /** Starts a tag; it exists once its builder's register() is called. */
    TagBuilder registerTag(ResourceLocation location);

    void addTagToComponent(T component, ResourceLocation tag);
}
