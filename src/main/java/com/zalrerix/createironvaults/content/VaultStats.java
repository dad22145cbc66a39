/*
 * Builds a read-only summary of a storage block and carries it over the network. read() queries
 * the block entity and item-handler capability at a position. It first chooses the per-block slot
 * count, tier label and stack limit from the block entity's type. It then walks every handler slot
 * to count occupied slots, total items and distinct item-plus-component variants. STREAM_CODEC
 * sends only the eight record fields; totalSlots, capacity and fullness are recomputed from them
 * wherever they are called.
 */
package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * A snapshot of a vault's contents, serialisable with {@link #STREAM_CODEC} so it can be sent to the
 * client.
 */
public record VaultStats(
        String blockName,
        String tierName,
        int blocks,
        int slotsPerBlock,
        int stackLimit,
        int usedSlots,
        long storedItems,
        int distinctItems
) {
    /**
     * Encoder and decoder must handle the eight fields in the same order. storedItems is a
     * variable-length long because it sums counts across every slot.
     */
    public static final StreamCodec<ByteBuf, VaultStats> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                ByteBufCodecs.STRING_UTF8.encode(buf, s.blockName());
                ByteBufCodecs.STRING_UTF8.encode(buf, s.tierName());
                ByteBufCodecs.VAR_INT.encode(buf, s.blocks());
                ByteBufCodecs.VAR_INT.encode(buf, s.slotsPerBlock());
                ByteBufCodecs.VAR_INT.encode(buf, s.stackLimit());
                ByteBufCodecs.VAR_INT.encode(buf, s.usedSlots());
                ByteBufCodecs.VAR_LONG.encode(buf, s.storedItems());
                ByteBufCodecs.VAR_INT.encode(buf, s.distinctItems());
            },
            buf -> new VaultStats(
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_LONG.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf)));

    /**
     * Example: 3 blocks x 20 slots per block gives 60.
     */
    public int totalSlots() {
        return blocks * slotsPerBlock;
    }

    /** Total item capacity = slots x per-stack limit. */
    public long capacity() {
        // The cast comes before the multiply so the product is computed in long; for example, 60
        // slots x 64 gives 3840.
        return (long) totalSlots() * stackLimit;
    }

    /** Stored fraction of capacity; 0 when the capacity is 0. */
    public float fullness() {
        long cap = capacity();
        // Example: 1920 stored out of a capacity of 3840 gives 0.5.
        return cap == 0 ? 0f : (float) storedItems / cap;
    }

    /**
     * Returns null when the position has no block entity, exposes no item handler (queried with no
     * side), or yields a per-block slot count that is not positive.
     */
    public static VaultStats read(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return null;
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        if (handler == null) return null;

        final int perBlock;
        final String tier;
        final int limit;
        if (be instanceof TieredItemStorage tiered) {
            perBlock = tiered.slotsPerBlock();
            tier = tiered.getTier().displayName();
            limit = CIVConfig.stackLimitOf(tiered.getTier());
        } else if (be instanceof ItemVaultBlockEntity vault) {
            // The per-block count comes from the block's own inventory, so dividing the handler's
            // slot count by it gives the number of blocks.
            perBlock = vault.getInventoryOfBlock().getSlots();
            tier = "Basic";
            limit = 64;
        } else {
            // With no per-block inventory, the whole handler counts as one block, so blocks comes
            // out as 1.
            perBlock = handler.getSlots();
            tier = "Basic";
            limit = 64;
        }
        // Guards the division by perBlock further down.
        if (perBlock <= 0) return null;

        int used = 0;
        long stored = 0;
        Set<StackKey> kinds = new HashSet<>();
        // Empty slots are skipped, so usedSlots counts only occupied ones and storedItems sums
        // their stack counts.
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            used++;
            stored += stack.getCount();
            // The set removes duplicates through StackKey's equality, so two slots holding the
            // same item with the same components count once.
            kinds.add(new StackKey(stack));
        }

        BlockState state = level.getBlockState(pos);
        return new VaultStats(
                state.getBlock().getName().getString(),
                tier,
                Math.max(1, handler.getSlots() / perBlock),
                perBlock, limit, used, stored, kinds.size());
    }

    /** Item+components identity, so "distinctItems" counts variants, not just item types. */
    private record StackKey(ItemStack sample) {
        @Override public boolean equals(Object o) {
            // Equal means same item and same components, so the same item with different
            // components counts as separate kinds.
            return o instanceof StackKey k && ItemStack.isSameItemSameComponents(sample, k.sample);
        }
        /**
         * Hashing on the item alone is consistent with equals, since equal keys always share an
         * item; equals then separates component variants within a bucket.
         */
        @Override public int hashCode() { return sample.getItem().hashCode(); }
    }

    /**
     * The block name was resolved to a plain string in read(), so the title is a literal rather
     * than a translation key.
     */
    public Component title() {
        return Component.literal(blockName);
    }
}
