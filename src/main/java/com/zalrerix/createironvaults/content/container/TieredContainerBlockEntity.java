package com.zalrerix.createironvaults.content.container;

import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.TieredItemStorage;
import com.zalrerix.createironvaults.content.VaultTier;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.packager.InventoryIdentifier;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.VersionedInventoryWrapper;
import com.simibubi.create.foundation.utility.SameSizeCombinedInvWrapper;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBE;
import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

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
 * dnd's {@link DyedContainerBE} with its inventory sized by a vault tier, wired in the constructor.
 *
 * <p>Stack limits are scaled by the tier's configured stack limit, and the item handler of a multiblock
 * combines every member's inventory into one.
 */
public class TieredContainerBlockEntity extends DyedContainerBE implements TieredItemStorage {

    private final ContainerVariant variant;

    private IItemHandler combinedHandler;
    private InventoryIdentifier tieredInvId;

    public TieredContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, ContainerVariant variant) {
        super(type, pos, state);
        this.variant = variant;
        // Replaces the inventory set up by super. Its slot count comes from the tier's configured
        // capacity.
        inventory = new ItemStackHandler(CIVConfig.capacityOf(variant.tier())) {
            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                setChanged();
                // Keeps comparator output in step with the contents.
                updateComparators();
            }

            // Scale the item's own stack size by the tier's stack limit (relative to 64), capped at 99.
            @Override
            protected int getStackLimit(int slot, ItemStack stack) {
                int itemMax = stack.getMaxStackSize();
                if (itemMax <= 1)
                    return 1; // un-stackables stay one per slot
                int tierLimit = CIVConfig.stackLimitOf(variant.tier());
                // For example, itemMax 16 with tierLimit 128 gives 16*128/64 = 32. Integer
                // division floors the result. A tierLimit below 64 never drops below the item's
                // own maximum.
                int scaled = Math.max(itemMax, itemMax * tierLimit / 64);
                // With itemMax 64 and tierLimit 128 the scaled value is 128, capped to 99, and
                // never above the slot limit.
                return Math.min(getSlotLimit(slot), Math.min(VaultTier.MAX_STACK_LIMIT, scaled));
            }
        };
    }

    public ContainerVariant getVariant() {
        return variant;
    }

    @Override
    public VaultTier getTier() {
        return variant.tier();
    }

    @Override
    public int slotsPerBlock() {
        // Counts this block's slots only, not the whole multiblock.
        return getInventoryOfBlock().getSlots();
    }

    /** The multiblock's cross-section edge length. */
    public int getStructureRadius() {
        return radius;
    }

    /** The multiblock's length along its connection axis. */
    public int getStructureLength() {
        return length;
    }

    /** Flags the connected shape for recomputation. */
    public void requestConnectivityUpdate() {
        updateConnectivity = true;
    }

    /** Only the controller forms the multiblock, and only on the server. */
    protected void updateConnectivity() {
        // Cleared first, so the request is used up even when nothing gets formed.
        updateConnectivity = false;
        if (level == null || level.isClientSide)
            return;
        if (!isController())
            return;
        ConnectivityHandler.formMulti(this);
    }

    // --- The combined, tier-scaled item handler. ---

    @Override
    public IItemHandler getItemHandler() {
        if (combinedHandler == null)
            buildCombinedHandler();
        // Falls back to this block's own inventory when no combined handler could be built.
        // Nothing is cached then, so the next call tries again.
        return combinedHandler != null ? combinedHandler : getInventoryOfBlock();
    }

    public InventoryIdentifier getInvId() {
        if (combinedHandler == null)
            buildCombinedHandler();
        // Null when the combined handler could not be built.
        return tieredInvId;
    }

    /**
     * Members use their controller's handler. The controller wraps each member block's inventory into a
     * {@link SameSizeCombinedInvWrapper}, walking length × radius × radius, and identifies the inventory
     * by the multiblock's bounds.
     */
    private void buildCombinedHandler() {
        if (level == null)
            return;
        if (!isController()) {
            BlockPos controllerPos = getController();
            if (controllerPos == null)
                return;
            if (level.getBlockEntity(controllerPos) instanceof TieredContainerBlockEntity controller) {
                // getItemHandler builds the controller's handler first, so its tieredInvId is set
                // before it is read on the next line.
                combinedHandler = controller.getItemHandler();
                tieredInvId = controller.tieredInvId;
            }
            return;
        }
        Direction.Axis axis = getMainConnectionAxis();
        int r = radius, len = length;
        // One inventory per member at index l*r*r + i*r + j. For example, with r=2 and len=3 there
        // are 12 entries, and member (1,0,1) sits at index 5.
        IItemHandlerModifiable[] invs = new IItemHandlerModifiable[len * r * r];
        for (int l = 0; l < len; l++) {
            for (int i = 0; i < r; i++) {
                for (int j = 0; j < r; j++) {
                    // Assumes the part found under this block entity's type is a
                    // TieredContainerBlockEntity.
                    TieredContainerBlockEntity part = (TieredContainerBlockEntity)
                            ConnectivityHandler.partAt(getType(), level, memberPos(axis, l, i, j));
                    // A missing member gets a placeholder handler so later members keep their
                    // indices.
                    invs[l * r * r + i * r + j] = part != null ? part.getInventoryOfBlock()
                            : new ItemStackHandler();
                }
            }
        }
        combinedHandler = new VersionedInventoryWrapper(
                SameSizeCombinedInvWrapper.create(invs));
        // Bounds spanning the multiblock from this controller to its far corner.
        tieredInvId = new InventoryIdentifier.Bounds(
                BoundingBox.fromCorners(worldPosition, farCorner(axis, r, len)));
    }

    /** Position of member {@code (l, i, j)}: {@code l} along the connection axis, {@code i} and {@code j}
     *  across it. */
    private BlockPos memberPos(Direction.Axis axis, int l, int i, int j) {
        return switch (axis) {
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

    // --- Shape or capacity changes reshape the handler; drop the cache so it rebuilds. ---

    private void dropCombinedHandler() {
        combinedHandler = null;
        tieredInvId = null;
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Fit the loaded inventory to the configured capacity; if it changed, rebuild the combined handler.
        if (TieredItemStorage.fitToCapacity(inventory, CIVConfig.capacityOf(variant.tier())))
            dropCombinedHandler();
    }

    @Override
    public void notifyMultiUpdated() {
        BlockState state = getBlockState();
        if (level != null && state.hasProperty(DyedContainerBlock.LARGE)) {
            // LARGE is on when the cross-section is 3 or more wide. The change is sent to clients
            // without a neighbour update.
            level.setBlock(worldPosition, state.setValue(DyedContainerBlock.LARGE, radius > 2), Block.UPDATE_CLIENTS | Block.UPDATE_INVISIBLE);
        }
        // The cache is dropped before super so any rebuild sees the new shape.
        dropCombinedHandler();
        super.notifyMultiUpdated();
    }

    @Override
    public void removeController(boolean keepContents) {
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            // Only the server resets LARGE, and only when it is currently set.
            if (state.hasProperty(DyedContainerBlock.LARGE) && state.getValue(DyedContainerBlock.LARGE))
                level.setBlock(worldPosition, state.setValue(DyedContainerBlock.LARGE, false), Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_INVISIBLE | Block.UPDATE_CLIENTS);
        }
        // The cache is cleared before super, for the same reason as in notifyMultiUpdated.
        dropCombinedHandler();
        super.removeController(keepContents);
    }
}
