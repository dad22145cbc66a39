// Stand-in of NeoForge's BlockCapability: a named capability and the block-entity providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new HashMap<>();

    /**
     * This stub ignores name and type and makes a new capability on every call, unlike NeoForge,
     * which returns one shared instance per name.
     */
    public static <T, C> BlockCapability<T, C> createSided(ResourceLocation name, Class<T> type) {
        return new BlockCapability<>();
    }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    public boolean isRegistered(BlockEntityType<?> type) {
        return providers.containsKey(type);
    }

    public T getCapability(BlockEntity be, C context) {
        ICapabilityProvider<BlockEntity, C, T> provider = providers.get(be.getType());
        return provider == null ? null : provider.getCapability(be, context);
    }
}
