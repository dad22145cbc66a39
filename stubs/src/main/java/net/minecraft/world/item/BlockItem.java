// Stand-in of Minecraft's BlockItem: places its block and applies the stack's block-entity data.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        Block.ITEM_BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** Named by its block's key. */
    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (state == null || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        updateCustomBlockEntityTag(pos, level, player, stack, state);
        block.setPlacedBy(level, pos, state, player, stack);
        // Unlike Minecraft's place, this plays no place sound and sends no game event.
        if (player == null || !player.isCreative()) stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        return updateCustomBlockEntityTag(level, player, pos, stack);
    }

    /** Merges the stack's block-entity data into the placed block entity, on the server. */
    public static boolean updateCustomBlockEntityTag(Level level, Player player, BlockPos pos, ItemStack stack) {
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity be = level.getBlockEntity(pos);
        // Skips Minecraft's checks that the data's block-entity type matches and that the player
        // may set data on operator-only blocks.
        if (level.getServer() == null || data == null || be == null) return false;
        CompoundTag tag = be.saveWithoutMetadata(HolderLookup.Provider.EMPTY);
        CompoundTag before = tag.copy();
        tag.merge(data.copyTag());
        if (tag.equals(before)) return false;
        be.loadWithComponents(tag, HolderLookup.Provider.EMPTY);
        be.setChanged();
        return true;
    }
}
