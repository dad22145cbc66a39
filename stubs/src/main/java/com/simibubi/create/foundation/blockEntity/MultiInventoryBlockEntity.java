// Stand-in base of the vault, silo and container block entities for this project: per-block slots in a structure.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.packager.InventoryIdentifier;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class MultiInventoryBlockEntity extends SmartBlockEntity implements IMultiBlockEntityContainer {
    /**
     * This stub fixes 20 slots per block, whereas Create's vault takes its per-block slot count
     * from its server config.
     */
    protected ItemStackHandler inventory = new ItemStackHandler(20) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            updateComparators();
        }
    };
    protected int radius = 1;
    protected int length = 1;
    protected BlockPos controller;
    /** Set when placed or split off; the next tick forms the structure. */
    protected boolean updateConnectivity = true;

    protected MultiInventoryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        if (updateConnectivity) updateConnectivity();
    }

    protected void updateConnectivity() {
        updateConnectivity = false;
        if (level == null || level.isClientSide || !isController()) return;
        ConnectivityHandler.formMulti(this);
    }

    /** Refreshes comparators at the structure's controller. */
    protected void updateComparators() {
        MultiInventoryBlockEntity controllerBE = getControllerBE();
        if (level == null || controllerBE == null) return;
        // This stub updates only the controller's neighbours, whereas Create's vault updates those
        // of every block of the structure.
        level.updateNeighbourForOutputSignal(controllerBE.getBlockPos(), controllerBE.getBlockState().getBlock());
    }

    public ItemStackHandler getInventoryOfBlock() {
        return inventory;
    }

    /** Puts the given stacks into this block's own slots, slot by slot. */
    public void applyInventoryToBlock(ItemStackHandler handler) {
        for (int i = 0; i < Math.min(handler.getSlots(), inventory.getSlots()); i++)
            inventory.setStackInSlot(i, handler.getStackInSlot(i));
    }

    public MultiInventoryBlockEntity getControllerBE() {
        if (isController()) return this;
        return level != null && ConnectivityHandler.partAt(getType(), level, controller) instanceof MultiInventoryBlockEntity c ? c : null;
    }

    public boolean isController() {
        return controller == null || controller.equals(worldPosition);
    }

    @Override
    public BlockPos getController() {
        return isController() ? worldPosition : controller;
    }

    @Override
    public void setController(BlockPos controller) {
        this.controller = controller;
        setChanged();
    }

    @Override
    public void removeController(boolean keepContents) {
        if (level == null || level.isClientSide) return;
        updateConnectivity = true;
        controller = null;
        radius = 1;
        length = 1;
        BlockState state = getBlockState();
        if (isOwnBlock(state) && state.getValue(ItemVaultBlock.LARGE))
            level.setBlock(worldPosition, state.setValue(ItemVaultBlock.LARGE, false), Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_INVISIBLE | Block.UPDATE_CLIENTS);
        setChanged();
    }

    /** Whether the block is the stand-in mod's own one, whose LARGE look this class keeps; other blocks keep their own. */
    protected abstract boolean isOwnBlock(BlockState state);

    /** Shows the large look from width 3. */
    @Override
    public void notifyMultiUpdated() {
        BlockState state = getBlockState();
        if (level != null && isOwnBlock(state))
            level.setBlock(worldPosition, state.setValue(ItemVaultBlock.LARGE, radius > 2), Block.UPDATE_CLIENTS | Block.UPDATE_INVISIBLE);
        setChanged();
    }

    @Override
    public void preventConnectivityUpdate() {
        updateConnectivity = false;
    }

    /** The block's horizontal axis, as Create's vault joins. */
    @Override
    public Direction.Axis getMainConnectionAxis() {
        return getBlockState().getValue(BlockStateProperties.HORIZONTAL_AXIS);
    }

    @Override
    public int getMaxLength(Direction.Axis longAxis, int width) {
        return longAxis == getMainConnectionAxis() ? getMaxLength(width) : getMaxWidth();
    }

    public int getMaxLength(int width) {
        return width * 3;
    }

    @Override
    public int getMaxWidth() {
        return 3;
    }

    @Override
    public int getWidth() {
        return radius;
    }

    @Override
    public void setWidth(int width) {
        radius = width;
    }

    @Override
    public int getHeight() {
        return length;
    }

    @Override
    public void setHeight(int height) {
        length = height;
    }

    /** The bounds of the whole structure. */
    public InventoryIdentifier getInvId() {
        MultiInventoryBlockEntity c = getControllerBE() == null ? this : getControllerBE();
        BlockPos far = ConnectivityHandler.offset(c.getBlockPos(), c.getMainConnectionAxis(), c.length - 1, c.radius - 1, c.radius - 1);
        return new InventoryIdentifier.Bounds(BoundingBox.fromCorners(c.getBlockPos(), far));
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        radius = Math.max(1, tag.getInt("Size"));
        length = Math.max(1, tag.getInt("Length"));
        controller = tag.contains("Controller") ? readPos(tag.getCompound("Controller")) : null;
        updateConnectivity = tag.contains("Uninitialized");
        // Data written at another position (e.g. carried on an item) starts out as a single block again.
        if (tag.contains("LastKnownPos") && !readPos(tag.getCompound("LastKnownPos")).equals(worldPosition)) {
            controller = null;
            radius = 1;
            length = 1;
            updateConnectivity = true;
        }
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Size", radius);
        tag.putInt("Length", length);
        if (!isController()) tag.put("Controller", writePos(controller));
        tag.put("LastKnownPos", writePos(worldPosition));
        if (updateConnectivity) tag.putBoolean("Uninitialized", true);
    }

    private static CompoundTag writePos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    private static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }
}
