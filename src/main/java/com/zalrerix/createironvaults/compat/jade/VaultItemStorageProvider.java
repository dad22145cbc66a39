/*
 * Builds Jade's item readout for any block entity that implements TieredItemStorage. On the
 * server, getGroups walks the assembled item handler slot by slot and merges stacks that share
 * item and components into one entry with a summed count. It returns those entries as a single
 * view group. On the client, getClientGroups maps the group's stacks to item views for display.
 * The Key record defines what counts as the same item, so the map ignores stack counts.
 */
package com.zalrerix.createironvaults.compat.jade;

import com.zalrerix.createironvaults.content.TieredItemStorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ItemView;
import snownee.jade.api.view.ViewGroup;

/**
 * Server side: flattens a tiered storage's item handler into merged stack entries (more compact than syncing empty
 * slots). Client side: renders them.
 */
public class VaultItemStorageProvider implements IServerExtensionProvider<ItemStack>, IClientExtensionProvider<ItemStack, ItemView> {

    public static final VaultItemStorageProvider INSTANCE = new VaultItemStorageProvider();
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("create_iron_vaults", "vault_items");

    // Ceiling on distinct entries shown in the tooltip.
    private static final int MAX_ENTRIES = 54;

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public List<ViewGroup<ItemStack>> getGroups(Accessor<?> accessor) {
        // Returns null for anything that is not a block accessor on tiered storage, or when the
        // handler is null. Returns an empty list when every slot is empty.
        if (accessor instanceof BlockAccessor block && block.getBlockEntity() instanceof TieredItemStorage vault) {
            IItemHandler handler = vault.getItemHandler();
            if (handler == null) return null;
            // Insertion-ordered so the contents keep a stable order in the tooltip.
            Map<Key, Integer> merged = new LinkedHashMap<>();
            int slots = handler.getSlots();
            for (int i = 0; i < slots; i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (stack.isEmpty()) continue;
                Key key = new Key(stack);
                // Once 54 distinct kinds are listed, new kinds are dropped but counts of listed
                // kinds keep growing. For example, a 55th kind is skipped while a later stack of
                // the first kind still adds to its total.
                if (merged.size() >= MAX_ENTRIES && !merged.containsKey(key)) continue;  // skip only unseen items once capped
                merged.merge(key, stack.getCount(), Integer::sum);
            }
            if (merged.isEmpty()) return List.of();
            List<ItemStack> views = new ArrayList<>(merged.size());
            for (Map.Entry<Key, Integer> e : merged.entrySet()) {
                // The sample is copied before its count is set, so the slot's own stack keeps its
                // size. The summed count can pass the item's normal maximum: two slots of 99 show
                // as 198.
                ItemStack display = e.getKey().sample().copy();
                display.setCount(e.getValue());
                views.add(display);
            }
            return List.of(new ViewGroup<>(views));
        }
        return null;
    }

    @Override
    public List<ClientViewGroup<ItemView>> getClientGroups(Accessor<?> accessor, List<ViewGroup<ItemStack>> groups) {
        return ClientViewGroup.map(groups, ItemView::new, null);
    }

    /** Merge key: a sample stack, equality/hash via item + components (not count). */
    private record Key(ItemStack sample) {
        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && ItemStack.isSameItemSameComponents(sample, k.sample);
        }

        @Override
        public int hashCode() {
            // Hashing only the item keeps hashCode consistent with equals. Stacks of one item with
            // different components share a bucket and are told apart by equals.
            return sample.getItem().hashCode();
        }
    }
}
