// Host part of the stand-in game for this project: Jade's registrations and the item readout of a looked-at block.
package standin.jade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ItemView;
import snownee.jade.api.view.ViewGroup;

public final class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {
    public static final JadeHost INSTANCE = new JadeHost();
    private final Map<Class<? extends BlockEntity>, List<IServerExtensionProvider<ItemStack>>> itemStorages = new LinkedHashMap<>();
    private final List<IClientExtensionProvider<ItemStack, ItemView>> itemStorageClients = new ArrayList<>();

    public void load(IWailaPlugin plugin, boolean client) {
        plugin.register(this);
        if (client) plugin.registerClient(this);
    }

    @Override
    public void registerItemStorage(IServerExtensionProvider<ItemStack> provider, Class<? extends BlockEntity> blockEntityClass) {
        itemStorages.computeIfAbsent(blockEntityClass, type -> new ArrayList<>()).add(provider);
    }

    @Override
    public void registerItemStorageClient(IClientExtensionProvider<ItemStack, ItemView> provider) {
        itemStorageClients.add(provider);
    }

    public Map<Class<? extends BlockEntity>, List<IServerExtensionProvider<ItemStack>>> itemStorages() {
        return Collections.unmodifiableMap(itemStorages);
    }

    /** The item readout at pos: the first provider's groups, copied, made views by the client provider of its id. */
    public List<ClientViewGroup<ItemView>> lookAt(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        BlockAccessor accessor = () -> blockEntity;
        for (Map.Entry<Class<? extends BlockEntity>, List<IServerExtensionProvider<ItemStack>>> entry : itemStorages.entrySet()) {
            if (!entry.getKey().isInstance(blockEntity)) continue;
            for (IServerExtensionProvider<ItemStack> provider : entry.getValue()) {
                List<ViewGroup<ItemStack>> groups = provider.getGroups(accessor);
                if (groups == null) continue;
                // In Jade the server provider's groups reach the client provider over the network;
                // this stub calls both providers in one process and stands for that trip only by
                // copying each stack.
                List<ViewGroup<ItemStack>> received = groups.stream()
                        .map(group -> new ViewGroup<>(group.views.stream().map(ItemStack::copy).toList())).toList();
                for (IClientExtensionProvider<ItemStack, ItemView> client : itemStorageClients) {
                    if (client.getUid().equals(provider.getUid())) return client.getClientGroups(accessor, received);
                }
                return null;
            }
        }
        return null;
    }
}
