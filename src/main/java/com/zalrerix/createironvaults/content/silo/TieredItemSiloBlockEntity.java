package com.zalrerix.createironvaults.content.silo;

import com.hlysine.create_connected.content.itemsilo.ItemSiloBlock;
import com.hlysine.create_connected.content.itemsilo.ItemSiloBlockEntity;
import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.TieredItemStorage;
import com.zalrerix.createironvaults.content.VaultTier;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.packager.InventoryIdentifier;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.VersionedInventoryWrapper;
import com.simibubi.create.foundation.utility.SameSizeCombinedInvWrapper;

import net.minecraft.core.BlockPos;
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
 * Block entity of a tiered item silo. The slot count and the stack limit per slot come
 * from the tier's config, and the inventory of a multiblock is combined across all of
 * its parts.
 */
public class TieredItemSiloBlockEntity extends ItemSiloBlockEntity implements TieredItemStorage {

    private final VaultTier tier;

    /** Combined inventory of the whole structure, built lazily. */
    private IItemHandler combinedHandler;

    /** Identifier spanning the structure, built with the combined handler. */
    private InventoryIdentifier tieredInvId;

    public TieredItemSiloBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, VaultTier tier) {
        // Unchecked cast; the caller must pass a type that creates silo block entities.
        super(cast(type), pos, state);
        this.tier = tier;

        // Slot count comes from the tier's configured capacity.
        this.inventory = new ItemStackHandler(CIVConfig.capacityOf(tier)) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                // Every slot change marks the block entity for saving and refreshes comparator
                // output.
                onInventoryChanged();
            }

            @Override
            protected int getStackLimit(int slot, ItemStack stack) {
                int itemMax = stack.getMaxStackSize();

                // Non-stackables never stack here either.
                if (itemMax <= 1)
                    return 1;

                // Scale the item's own max by the tier's stack limit relative to 64, never
                // below the item's own max, and capped at 99.
                int tierLimit = CIVConfig.stackLimitOf(tier);
                // Integer arithmetic, e.g. item max 16 with tier limit 256 gives 64. Item max 64
                // with tier limit 32 stays 64. Item max 64 with tier limit 256 gives 256, which is
                // then capped to 99.
                int scaled = Math.max(itemMax, itemMax * tierLimit / 64);

                // The handler's own slot limit also bounds the result.
                return Math.min(getSlotLimit(slot), Math.min(VaultTier.MAX_STACK_LIMIT, scaled));
            }
        };
    }

    /** Marks the block entity dirty and refreshes any attached comparators. */
    private void onInventoryChanged() {
        setChanged();
        updateComparators();
    }

    @Override
    public VaultTier getTier() {
        return tier;
    }

    /**
     * The combined inventory of the whole structure, or this block's own inventory while
     * the combined one cannot be built.
     */
    @Override
    public IItemHandler getItemHandler() {
        // A failed build leaves the field null, so the build is retried on every call until it
        // succeeds.
        if (combinedHandler == null) {
            buildCombinedHandler();
        }
        return combinedHandler != null ? combinedHandler : getInventoryOfBlock();
    }

    @Override
    public int slotsPerBlock() {
        return getInventoryOfBlock().getSlots();
    }

    /** The identifier of the structure, built together with the combined handler. */
    @Override
    public InventoryIdentifier getInvId() {
        // Still null when the build could not run, e.g. with no level or no loaded controller.
        if (combinedHandler == null)
            buildCombinedHandler();
        return tieredInvId;
    }

    /**
     * Builds the combined inventory. A controller combines the inventories of every part
     * of its structure; any other part takes its controller's.
     */
    private void buildCombinedHandler() {
        // No level yet means no neighbours to look up; the build is tried again on the next call.
        if (level == null)
            return;

        // A non-controller shares its controller's combined view, so the whole multiblock
        // uses one handler.
        if (!isController()) {
            BlockPos controllerPos = getController();

            // If the controller is absent or of another type, the handler stays null and this part
            // serves its own inventory.
            if (controllerPos != null && level.getBlockEntity(controllerPos) instanceof TieredItemSiloBlockEntity controllerBE) {
                // Goes through the controller's getItemHandler so the controller builds first. The
                // whole structure then shares one handler object and one identifier.
                this.combinedHandler = controllerBE.getItemHandler();
                this.tieredInvId = controllerBE.tieredInvId;
                return;
            }

            return;
        }

        // Indexed layer first, then i, then j. For radius 2 and length 3 there are 12 entries, and
        // the part at i=1, l=2, j=0 sits at 2*4 + 1*2 + 0 = 10.
        IItemHandlerModifiable[] handlers = new IItemHandlerModifiable[length * radius * radius];

        for (int l = 0; l < length; l++) {
            for (int i = 0; i < radius; i++) {
                for (int j = 0; j < radius; j++) {
                    TieredItemSiloBlockEntity part = (TieredItemSiloBlockEntity) ConnectivityHandler.partAt(getType(), level, this.worldPosition.offset(i, l, j));
                    handlers[l * radius * radius + i * radius + j] = part != null ? part.getInventoryOfBlock() : new ItemStackHandler();
                }
            }
        }

        this.combinedHandler = new VersionedInventoryWrapper(SameSizeCombinedInvWrapper.create(handlers));
        // Spans the structure from the controller's position.
        this.tieredInvId = new InventoryIdentifier.Bounds(BoundingBox.fromCorners(this.worldPosition, this.worldPosition.offset(radius - 1, length - 1, radius - 1)));
    }

    /**
     * Discards the cached combined handler so the next {@link #getItemHandler()} rebuilds
     * it against the current structure.
     */
    private void dropCombinedHandler() {
        // Both caches are cleared together, since getInvId only rebuilds when the handler is null.
        combinedHandler = null;
        tieredInvId = null;
    }

    /**
     * Fits the loaded inventory to the tier's configured capacity, dropping the combined
     * handler when that changed it.
     */
    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);

        // The cache is only dropped when fitting actually changed the inventory.
        if (TieredItemStorage.fitToCapacity(inventory, CIVConfig.capacityOf(tier)))
            dropCombinedHandler();
    }

    /** The structure's radius. */
    public int getStructureRadius() {
        return radius;
    }

    /** The structure's length. */
    public int getStructureLength() {
        return length;
    }

    @Override
    public void notifyMultiUpdated() {
        // Switch the tiered block between its small and large states to match the radius.
        BlockState state = getBlockState();
        if (level != null && state.getBlock() instanceof TieredSilo) {
            // Radius 1 or 2 stays small; radius 3 and up is LARGE.
            level.setBlock(worldPosition, state.setValue(ItemSiloBlock.LARGE, radius > 2), Block.UPDATE_CLIENTS | Block.UPDATE_INVISIBLE);
        }

        // The size moved; the combined inventory must be rebuilt.
        dropCombinedHandler();

        // The cache is dropped before super runs, so any handler request made during the update
        // rebuilds against the new size.
        super.notifyMultiUpdated();
    }

    @Override
    public void removeController(boolean keepContents) {
        // Revert a large tiered silo to its small state.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            if (state.getBlock() instanceof TieredSilo && state.getValue(ItemSiloBlock.LARGE)) {
                level.setBlock(worldPosition, state.setValue(ItemSiloBlock.LARGE, false), Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_INVISIBLE | Block.UPDATE_CLIENTS);
            }
        }

        // The cache is dropped before the controller is removed, so later lookups rebuild instead
        // of using the old structure's handler.
        dropCombinedHandler();
        super.removeController(keepContents);
    }

    @SuppressWarnings("unchecked")
    private static BlockEntityType<ItemSiloBlockEntity> cast(BlockEntityType<?> type) {
        return (BlockEntityType<ItemSiloBlockEntity>) type;
    }
}
