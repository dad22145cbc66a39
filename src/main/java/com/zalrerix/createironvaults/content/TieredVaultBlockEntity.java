package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.packager.InventoryIdentifier;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.VersionedInventoryWrapper;
import com.simibubi.create.foundation.utility.SameSizeCombinedInvWrapper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Create's item vault block entity with a tier-sized inventory, a per-tier stack limit, Y-axis
 * connection for vertical variants and a handler spanning the whole structure.
 */
public class TieredVaultBlockEntity extends ItemVaultBlockEntity implements TieredItemStorage {

    private final VaultVariant variant;
    private IItemHandler combinedHandler;
    private InventoryIdentifier tieredInvId;

    public TieredVaultBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, VaultVariant variant) {
        super(type, pos, state);
        this.variant = variant;
        // Replaces the inventory built by the superclass. Its size is the configured capacity for
        // this variant's tier.
        this.inventory = new ItemStackHandler(CIVConfig.capacityOf(variant.tier())) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                // Every slot change marks the block entity dirty and refreshes comparators.
                onInventoryChanged();
            }

            /**
             * Per-tier stack limit: unstackable items stay at 1; otherwise the item's max stack size is scaled by the
             * tier limit relative to 64 (never below the item's own max), capped at 99 and at the slot limit.
             */
            @Override
            protected int getStackLimit(int slot, ItemStack stack) {
                int itemMax = stack.getMaxStackSize();
                // Unstackable items stay at 1 whatever the tier.
                if (itemMax <= 1) return 1;
                int tierLimit = CIVConfig.stackLimitOf(variant.tier());
                // Integer scaling: with limit 128, 64 becomes 128 and 16 becomes 32. With limit
                // 32, 64 scales to 32 but max keeps it at 64.
                int scaled = Math.max(itemMax, itemMax * tierLimit / 64);
                // The result never exceeds 99 or the slot limit, so a 64-item at limit 128 ends up
                // at 99.
                return Math.min(getSlotLimit(slot), Math.min(VaultTier.MAX_STACK_LIMIT, scaled));
            }
        };
    }

    /** Marks the block entity changed and updates comparators after any inventory mutation. */
    private void onInventoryChanged() {
        setChanged();
        updateComparators();
    }

    public VaultVariant getVariant() {
        return variant;
    }

    @Override
    public VaultTier getTier() {
        return variant.tier();
    }

    /** Y for vertical variants; otherwise the block's horizontal axis, or Z if the state has none. */
    private Direction.Axis mainAxis() {
        // Vertical variants ignore the block state's axis.
        if (variant.vertical()) return Direction.Axis.Y;
        BlockState state = getBlockState();
        // Falls back to Z when the state has no horizontal axis.
        return state.hasProperty(ItemVaultBlock.HORIZONTAL_AXIS) ? state.getValue(ItemVaultBlock.HORIZONTAL_AXIS) : Direction.Axis.Z;
    }

    /** Vertical variants connect along Y. */
    @Override
    public Direction.Axis getMainConnectionAxis() {
        return variant.vertical() ? Direction.Axis.Y : super.getMainConnectionAxis();
    }

    /**
     * Vertical variants use the length limit along Y and the width limit on the other axes; horizontal ones keep
     * Create's rules.
     */
    @Override
    public int getMaxLength(Direction.Axis axis, int width) {
        if (!variant.vertical()) return super.getMaxLength(axis, width);
        // Example for vertical: along Y the length limit for this width applies; along X and Z the
        // width limit applies.
        return axis == Direction.Axis.Y ? getMaxLength(width) : getMaxWidth();
    }

    /**
     * Exposed handler: the whole assembled structure. Non-controller parts resolve the controller and expose its
     * handler; the controller lazily rebuilds from the parts' inventories after changes/reloads. Falls back to this
     * block's own inventory when no combined handler can be built.
     */
    @Override
    public IItemHandler getItemHandler() {
        // The cache is null after a structure change, a resize on read, or before the first build.
        if (combinedHandler == null) {
            buildCombinedHandler();
        }
        // The own inventory is returned whenever no combined handler was built: no level, no
        // controller, or the controller not loaded as this type.
        return combinedHandler != null ? combinedHandler : getInventoryOfBlock();
    }

    @Override
    public int slotsPerBlock() {
        return getInventoryOfBlock().getSlots();
    }

    /** Identifier covering the bounds of the assembled structure. */
    public InventoryIdentifier getInvId() {
        if (combinedHandler == null) {
            buildCombinedHandler();
        }
        return tieredInvId; // null until the combined handler could be built
    }

    private void buildCombinedHandler() {
        // Without a level nothing is cached, so the next call tries again.
        if (level == null) return;
        if (!isController()) {
            BlockPos controllerPos = getController();
            if (controllerPos == null) return;
            // If the controller isn't a tiered vault block entity, nothing is cached and later
            // calls retry.
            if (level.getBlockEntity(controllerPos) instanceof TieredVaultBlockEntity controller) {
                // Asking the controller builds its handler if needed. The part then shares that
                // same instance.
                combinedHandler = controller.getItemHandler();
                // Read after the call above so the controller's identifier has already been built.
                tieredInvId = controller.tieredInvId;
            }
            return;
        }
        // Controller: combine every part's own inventory, layer by layer along the main axis. Missing parts
        // contribute an empty handler.
        Direction.Axis axis = mainAxis();
        int r = radius;
        int len = length;
        // Layout index is l*r*r + i*r + j. Example: r=2, len=3 gives 12 entries, and layer 1, i=1,
        // j=0 sits at index 6.
        IItemHandlerModifiable[] invs = new IItemHandlerModifiable[len * r * r];
        for (int l = 0; l < len; l++) {
            for (int i = 0; i < r; i++) {
                for (int j = 0; j < r; j++) {
                    // The cast relies on partAt returning only block entities of this block
                    // entity's type.
                    TieredVaultBlockEntity part = (TieredVaultBlockEntity) ConnectivityHandler.partAt(getType(), level, memberPos(axis, l, i, j));
                    invs[l * r * r + i * r + j] = part != null ? part.getInventoryOfBlock() : new ItemStackHandler();
                }
            }
        }
        combinedHandler = new VersionedInventoryWrapper(SameSizeCombinedInvWrapper.create(invs));
        tieredInvId = new InventoryIdentifier.Bounds(BoundingBox.fromCorners(worldPosition, farCorner(axis, r, len)));
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(compound, registries, clientPacket);
        // The configured capacity for this tier may differ from the saved slot count; resize to it.
        if (TieredItemStorage.fitToCapacity(inventory, CIVConfig.capacityOf(variant.tier()))) {
            dropCombinedHandler();
        }
    }

    private BlockPos memberPos(Direction.Axis axis, int l, int i, int j) {
        return switch (axis) {
            // l always runs along the main axis. i and j cover the two cross axes.
            case X -> worldPosition.offset(l, i, j);
            case Y -> worldPosition.offset(i, l, j);
            case Z -> worldPosition.offset(i, j, l);
        };
    }

    private BlockPos farCorner(Direction.Axis axis, int r, int len) {
        return switch (axis) {
            case X -> worldPosition.offset(len - 1, r - 1, r - 1);
            case Y -> worldPosition.offset(r - 1, len - 1, r - 1);
            case Z -> worldPosition.offset(r - 1, r - 1, len - 1);
        };
    }

    private void dropCombinedHandler() {
        combinedHandler = null;
        tieredInvId = null;
    }

    @Override
    public void notifyMultiUpdated() {
        BlockState state = getBlockState();
        if (level != null && state.getBlock() instanceof TieredVault) {
            // LARGE is set only for radius 3 or more. The change is sent to clients without a
            // re-render, so no neighbour update is triggered.
            level.setBlock(worldPosition, state.setValue(ItemVaultBlock.LARGE, radius > 2), Block.UPDATE_CLIENTS | Block.UPDATE_INVISIBLE);
        }
        dropCombinedHandler(); // structure changed; rebuild the connected handler next access
        super.notifyMultiUpdated();
    }

    @Override
    public void removeController(boolean keepContents) {
        // Server only. A split structure's former controller drops its LARGE look.
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            if (state.getBlock() instanceof TieredVault && state.getValue(ItemVaultBlock.LARGE)) {
                // UPDATE_KNOWN_SHAPE also skips neighbour shape updates.
                level.setBlock(worldPosition, state.setValue(ItemVaultBlock.LARGE, false), Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_INVISIBLE | Block.UPDATE_CLIENTS);
            }
        }
        dropCombinedHandler();
        super.removeController(keepContents);
    }

    /** Radius of the assembled structure. */
    public int getStructureRadius() {
        return radius;
    }

    /** Length of the assembled structure along its main axis. */
    public int getStructureLength() {
        return length;
    }

    /** This block's own inventory as a plain copy. */
    public ItemStackHandler copyOwnInventory() {
        ItemStackHandler own = getInventoryOfBlock();
        ItemStackHandler copy = new ItemStackHandler(own.getSlots());
        // Each stack is copied, so the result shares no stack objects with this block.
        for (int i = 0; i < own.getSlots(); i++) copy.setStackInSlot(i, own.getStackInSlot(i).copy());
        return copy;
    }

    /** Empties this block's own slots without dropping anything. */
    public void clearOwnInventory() {
        ItemStackHandler own = getInventoryOfBlock();
        // Each setStackInSlot fires onContentsChanged, so the block is marked dirty and
        // comparators update per slot.
        for (int i = 0; i < own.getSlots(); i++) own.setStackInSlot(i, ItemStack.EMPTY);
    }
}
