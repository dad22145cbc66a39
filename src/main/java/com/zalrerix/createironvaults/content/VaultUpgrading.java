package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.container.ContainerUpgrades;
import com.zalrerix.createironvaults.content.silo.SiloUpgrades;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVSilos;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Upgrades vaults one tier at a time. Upgrading is a block swap that carries the block's own
 * contents over to the replacement.
 */
public class VaultUpgrading {
    // Hard cap on one same-block vault group. Real multiblocks are small (a 5x5x5 cube is 125), so
    // this only stops a flood-fill from running unbounded.
    private static final int MAX_GROUP = 512;

    /** Block tag a vault carries when it is vertical. */
    private static final TagKey<Block> VV_VERTICAL = TagKey.create(Registries.BLOCK, VaultType.VV_VERTICAL_TAG);

    private VaultUpgrading() {
    }

    /** Tier rank of a placed vault block, or -1 when it is not a vault. */
    public static int rankOf(BlockState state) {
        // Ranks: 0 is the bare Create vault and 1 to 7 are the metal tiers. Tiered blocks are
        // checked first.
        if (state.getBlock() instanceof TieredVault tiered) return tiered.getVariant().tier().rank();
        if (state.getBlock() instanceof ItemVaultBlock) return 0;              // bare Create vault
        // Silo blocks report their own rank.
        if (CIVSilos.enabled()) {
            // Silo and container lookups run only while those features are enabled; a negative
            // result means the block is not of that kind.
            int siloRank = SiloUpgrades.rankOf(state);
            if (siloRank >= 0) return siloRank;
        }
        // ...and so do shipping containers.
        if (CIVContainers.enabled()) {
            int containerRank = ContainerUpgrades.rankOf(state);
            if (containerRank >= 0) return containerRank;
        }
        return -1;
    }

    public static boolean isAnyVault(BlockState state) {
        return rankOf(state) >= 0;
    }

    /** Coordinates of the same vault variant at {@code targetTier}. */
    public static VaultVariant variantOf(BlockState state, VaultTier targetTier) {
        if (state.getBlock() instanceof TieredVault tiered) {
            VaultVariant v = tiered.getVariant();
            return new VaultVariant(targetTier, v.type(), v.vertical(), v.colour());
        }
        // A tiered vault self-reports its coordinates. A foreign vault (bare Create vault or a
        // Vibrant Vaults vault) has none of that, so its coordinates are read from the block's
        // Vibrant Vaults tags.
        boolean vertical = state.is(VV_VERTICAL);
        // ITEM_VAULT is the default and its tag is never checked, so any vault without a
        // shipping-container tag counts as an item vault.
        VaultType type = VaultType.ITEM_VAULT;
        for (VaultType t : VaultType.values()) {
            if (t != VaultType.ITEM_VAULT
                    && state.is(TagKey.create(Registries.BLOCK, t.vvTypeTag()))) {
                type = t;
                break;
            }
        }
        // An untagged vault falls to NONE.
        VaultColour colour = VaultColour.NONE;
        // The first colour whose tag matches wins; colours with no tag are skipped.
        for (VaultColour c : VaultColour.values()) {
            if (c.vvColourTag() != null && state.is(TagKey.create(Registries.BLOCK, c.vvColourTag()))) {
                colour = c;
                break;
            }
        }
        return new VaultVariant(targetTier, type, vertical, colour);
    }

    /**
     * Every block 6-connected to {@code origin} through blocks of the same block type, up to
     * {@link #MAX_GROUP} members. Empty if {@code origin} is not a vault.
     */
    public static List<BlockPos> collectGroup(Level level, BlockPos origin) {
        BlockState originState = level.getBlockState(origin);
        if (!isAnyVault(originState)) return List.of();
        Block block = originState.getBlock();

        List<BlockPos> found = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        // Immutable copies are stored because they are kept as set members and queue entries.
        queue.add(origin.immutable());
        seen.add(origin.immutable());
        // Stops adding members once MAX_GROUP is reached, even if the queue still holds positions.
        while (!queue.isEmpty() && found.size() < MAX_GROUP) {
            BlockPos pos = queue.poll();
            // Neighbours are filtered before they are queued, so in practice this check only
            // rejects the origin.
            if (level.getBlockState(pos).getBlock() != block) continue;
            found.add(pos);
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                // Every probed neighbour is marked seen, even a non-matching one, so each position
                // is looked up at most once.
                if (seen.add(next.immutable()) && level.getBlockState(next).getBlock() == block) {
                    queue.add(next.immutable());
                }
            }
        }
        return found;
    }

    /**
     * How many of {@code item} a player can draw on (creative = unlimited). The vault upgrade kits are
     * plain items, so this is a straight inventory count.
     */
    public static int countHeld(Player player, Item item) {
        // In creative mode this returns the maximum int, so any kit-count check passes.
        if (player.isCreative()) return Integer.MAX_VALUE;
        Inventory inv = player.getInventory();
        int total = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(item)) total += stack.getCount();
        }
        return total;
    }

    /** Swap a single real vault to {@code target}, keeping its items. False if it is unchanged/not a vault. */
    public static boolean upgradeSingle(Level level, BlockPos pos, VaultTier target) {
        BlockState state = level.getBlockState(pos);
        int from = rankOf(state);
        // Only strictly upward swaps are allowed; a vault at or above the target, or a non-vault,
        // is left alone.
        if (from < 0 || from >= target.rank()) return false;

        // Silos and shipping containers have their own upgrade handling; delegate to them.
        if (CIVSilos.enabled() && SiloUpgrades.isSilo(state)) {
            return SiloUpgrades.upgrade(level, pos, target);
        }
        if (CIVContainers.enabled() && ContainerUpgrades.isContainer(state)) {
            return ContainerUpgrades.upgrade(level, pos, target);
        }

        VaultVariant variant = variantOf(state, target);
        Block replacement = CIVBlocks.vaultBlock(variant);
        if (replacement == null) return false;

        // Move the block's own stacks out before the swap so they can be put into the replacement.
        ItemStackHandler carried = null;
        // Each stack is copied out and its old slot emptied, so the items live only in carried
        // while the block is replaced.
        if (level.getBlockEntity(pos) instanceof ItemVaultBlockEntity vault) {
            ItemStackHandler own = vault.getInventoryOfBlock();
            carried = new ItemStackHandler(own.getSlots());
            for (int i = 0; i < own.getSlots(); i++) {
                carried.setStackInSlot(i, own.getStackInSlot(i).copy());
                own.setStackInSlot(i, ItemStack.EMPTY);
            }
        }

        // The replacement starts as a single block, not LARGE. It keeps the old horizontal axis,
        // or Z when the old block had none.
        BlockState newState = replacement.defaultBlockState().setValue(ItemVaultBlock.LARGE, false);
        if (newState.hasProperty(ItemVaultBlock.HORIZONTAL_AXIS)) {
            Direction.Axis axis = state.hasProperty(ItemVaultBlock.HORIZONTAL_AXIS)
                    ? state.getValue(ItemVaultBlock.HORIZONTAL_AXIS)
                    : Direction.Axis.Z;
            newState = newState.setValue(ItemVaultBlock.HORIZONTAL_AXIS, axis);
        }
        // Block update plus send to clients. A false result means the swap did not happen.
        if (!level.setBlock(pos, newState, Block.UPDATE_ALL)) {
            // The vault was not replaced, so its items go back into it.
            if (carried != null && level.getBlockEntity(pos) instanceof ItemVaultBlockEntity unchanged)
                unchanged.applyInventoryToBlock(carried);
            return false;
        }

        if (carried != null
                && level.getBlockEntity(pos) instanceof ItemVaultBlockEntity upgraded) {
            // Puts the carried stacks into the new block entity, provided it is also an item
            // vault.
            upgraded.applyInventoryToBlock(carried);
        }
        return true;
    }

    /**
     * Sneak-use upgrade: every eligible vault at {@code pos} (or in its whole group, if configured) is
     * swapped in one go. Returns how many blocks were upgraded, 0 if none was eligible, or -1 if the
     * player didn't hold enough kits (nothing is changed then). Whether kits are consumed comes from
     * config.
     */
    public static int upgradeAt(Level level, BlockPos pos, VaultUpgradeItem upgrade, Player player) {
        VaultTier target = upgrade.getTier();
        // Whether the whole same-block group or just the clicked block is upgraded comes from
        // config.
        List<BlockPos> group = CIVConfig.upgradeWholeMultiblock()
                ? collectGroup(level, pos)
                : List.of(pos);

        List<BlockPos> eligible = new ArrayList<>();
        for (BlockPos member : group) {
            int rank = rankOf(level.getBlockState(member));
            // Must sit on the kit's own rank (no skipping tiers) - which already excludes an uncovered
            // vault (rank < 0) and anything at or above the target.
            if (rank >= 0 && rank < target.rank() && upgrade.accepts(rank)) eligible.add(member);
        }
        if (eligible.isEmpty()) return 0;

        int needed = eligible.size();
        // Kits are checked for every eligible block up front, so a shortage never leaves a group
        // half upgraded.
        if (countHeld(player, upgrade) < needed) return -1;

        int upgraded = 0;
        for (BlockPos member : eligible) {
            // Only successful swaps are counted. Kits are taken for those alone, e.g. 5 eligible
            // and 4 swapped uses 4 kits.
            if (upgradeSingle(level, member, target)) upgraded++;
        }
        if (upgraded > 0 && CIVConfig.consumeUpgradeItems() && !player.isCreative()) {
            consume(player, upgrade, upgraded);
        }
        return upgraded;
    }

    private static void consume(Player player, Item item, int count) {
        Inventory inv = player.getInventory();
        // Takes kits from the lowest slots first until the count is met.
        for (int i = 0; i < inv.getContainerSize() && count > 0; i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.is(item)) continue;
            int take = Math.min(count, stack.getCount());
            stack.shrink(take);
            count -= take;
        }
    }
}
