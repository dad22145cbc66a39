package com.zalrerix.createironvaults.content.container;

import com.zalrerix.createironvaults.CIVConfig;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.content.equipment.symmetryWand.SymmetryWandItem;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block item for tiered containers. Placing one against the end of an existing multiblock of the same
 * block also fills the rest of the new cross-section, and the tooltip shows the tier's capacity.
 */
public class TieredContainerItem extends BlockItem {

    private final ContainerVariant variant;

    public TieredContainerItem(Block block, Item.Properties properties, ContainerVariant variant) {
        super(block, properties);
        this.variant = variant;
    }

    public ContainerVariant getVariant() {
        return variant;
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        InteractionResult result = super.place(context);
        // Extra cells are filled only after the clicked block was actually placed.
        if (!result.consumesAction())
            return result;
        tryMultiPlace(context);
        return result;
    }

    /**
     * Strips the multiblock keys from the stored block-entity data, so the placed block starts out on
     * its own.
     */
    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        // On the client the stack data is left alone and nothing is applied.
        if (level.getServer() == null)
            return false;
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (data != null) {
            CompoundTag tag = data.copyTag();
            // Removing these keys keeps the placed block from restoring membership of the
            // multiblock it was broken out of. The stack itself is rewritten without them.
            tag.remove("Length");
            tag.remove("Size");
            tag.remove("Controller");
            tag.remove("LastKnownPos");
            stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        }
        return super.updateCustomBlockEntityTag(pos, level, player, stack, state);
    }

    /**
     * If you clicked the end face of an existing multiblock along its axis, also place the rest of the
     * new cross-section. Each block is placed individually through {@code super.place}.
     */
    private void tryMultiPlace(BlockPlaceContext context) {
        Player player = context.getPlayer();
        if (player == null || player.isShiftKeyDown())
            return;
        if (SymmetryWandItem.presentInHotbar(player))
            return; // a symmetry wand is in the hotbar — place only the single block

        Direction face = context.getClickedFace();
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // getClickedPos is where the new block went, so the clicked block is one step back against
        // the face.
        BlockPos placedOnPos = pos.relative(face.getOpposite());
        BlockState placedOn = level.getBlockState(placedOnPos);

        // Not placed against the same container block.
        if (placedOn.getBlock() != getBlock())
            return;
        // Only containers with a horizontal axis are handled; anything without that property gets
        // a single placement.
        if (!placedOn.hasProperty(DyedContainerBlock.HORIZONTAL_AXIS))
            return;
        // The clicked face must lie along the container's axis.
        Direction.Axis axis = placedOn.getValue(DyedContainerBlock.HORIZONTAL_AXIS);
        if (face.getAxis() != axis)
            return;
        if (!(ConnectivityHandler.partAt(CIVContainers.containerType(variant), level, placedOnPos) instanceof TieredContainerBlockEntity container))
            return;
        if (!(container.getControllerBE() instanceof TieredContainerBlockEntity controller))
            return;
        int width = controller.getStructureRadius();
        // A width of 1 means the slice is just the block already placed.
        if (width == 1)
            return; // a single block is already complete

        // The new slice lies just beyond the multiblock's end on the clicked side; the click must be in it.
        BlockPos startPos = face.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? controller.getBlockPos().relative(face) : controller.getBlockPos().relative(face, controller.getStructureLength());
        // Only the coordinate along the axis is compared, so any click inside the new slice
        // qualifies.
        if (!onSameSlice(axis, startPos, pos))
            return;

        // Every other cell of the slice must be free — never overwrite anything.
        int toPlace = 0;
        for (int a = 0; a < width; a++) {
            for (int b = 0; b < width; b++) {
                BlockState state = level.getBlockState(offset(axis, startPos, a, b));
                // Cells already holding this block are not counted; that includes the one just
                // placed.
                if (state.getBlock() != getBlock()) {
                    if (!state.canBeReplaced())
                        return; // occupied — don't overwrite
                    toPlace++;
                }
            }
        }
        // getCount is what remains after the first block was used. All toPlace blocks must still
        // be in hand, or only the single block stays.
        if (!player.isCreative() && context.getItemInHand().getCount() < toPlace)
            return; // not enough to fill it; place single instead

        // Place the rest of the slice.
        for (int a = 0; a < width; a++)
            for (int b = 0; b < width; b++) {
                BlockPos p = offset(axis, startPos, a, b);
                if (level.getBlockState(p).getBlock() != getBlock())
                    super.place(BlockPlaceContext.at(context, p, face));
            }
    }

    /** Moves {@code (a, b)} within the cross-section of a block whose length runs along {@code axis},
     *  starting at {@code from}. */
    private static BlockPos offset(Direction.Axis axis, BlockPos from, int a, int b) {
        // a and b run over the two axes other than axis.
        return switch (axis) {
            case X -> from.offset(0, a, b);
            case Y -> from.offset(a, 0, b);
            case Z -> from.offset(a, b, 0);
        };
    }

    private static boolean onSameSlice(Direction.Axis axis, BlockPos a, BlockPos b) {
        return axis.choose(a.getX(), a.getY(), a.getZ()) == axis.choose(b.getX(), b.getY(), b.getZ());
    }

    /** Shows the configured capacity and stack limit, and the total relative to 1280 items. */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int slots = CIVConfig.capacityOf(variant.tier());
        int stackLimit = CIVConfig.stackLimitOf(variant.tier());
        tooltip.add(Component.translatable("tooltip.create_iron_vaults.capacity", slots, stackLimit)
                .withStyle(ChatFormatting.GRAY));
        // For example, 40 slots × 64 = 2560, and 2560 / 1280 gives "2.0x". The format uses the
        // default locale's decimal separator.
        tooltip.add(Component.translatable("tooltip.create_iron_vaults.capacity_compare", String.format("%.1fx", slots * stackLimit / (float) VaultTier.BASIC_ITEMS_PER_BLOCK))
                .withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
