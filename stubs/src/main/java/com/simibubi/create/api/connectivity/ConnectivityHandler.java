// Stand-in of Create's ConnectivityHandler for this project's build and tests: forms and splits multiblock structures.
package com.simibubi.create.api.connectivity;

import com.simibubi.create.foundation.blockEntity.IMultiBlockEntityContainer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ConnectivityHandler {
    /** Re-forms be's connected members: widest square cross-section, then longest run, controller at the low corner. */
    public static <T extends BlockEntity & IMultiBlockEntityContainer> void formMulti(T be) {
        Level level = be.getLevel();
        if (level == null || level.isClientSide) return;
        BlockEntityType<?> type = be.getType();
        Direction.Axis axis = be.getMainConnectionAxis();
        Set<BlockPos> free = new HashSet<>();
        Deque<BlockPos> todo = new ArrayDeque<>(List.of(be.getBlockPos()));
        while (!todo.isEmpty()) {
            BlockPos pos = todo.poll();
            if (free.contains(pos) || !(partAt(type, level, pos) instanceof IMultiBlockEntityContainer part)
                    || part.getMainConnectionAxis() != axis) continue;
            free.add(pos);
            for (Direction direction : Direction.values()) todo.add(pos.relative(direction));
        }
        List<BlockPos> members = new ArrayList<>(free);
        members.sort(Comparator.comparingInt((BlockPos p) -> axis.choose(p.getX(), p.getY(), p.getZ()))
                .thenComparingInt(BlockPos::getX).thenComparingInt(BlockPos::getY).thenComparingInt(BlockPos::getZ));
        for (BlockPos start : members) {
            if (!free.contains(start)) continue;
            int width = be.getMaxWidth();
            while (width > 1 && !fits(free, start, axis, width, 0)) width--;
            int maxLength = be.getMaxLength(axis, width);
            int length = 1;
            while (length < maxLength && fits(free, start, axis, width, length)) length++;
            for (int l = 0; l < length; l++) {
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < width; j++) {
                        BlockPos pos = offset(start, axis, l, i, j);
                        free.remove(pos);
                        IMultiBlockEntityContainer part = (IMultiBlockEntityContainer) level.getBlockEntity(pos);
                        part.setController(start);
                        part.setWidth(width);
                        part.setHeight(length);
                        part.preventConnectivityUpdate();
                    }
                }
            }
        }
        for (BlockPos pos : members) ((IMultiBlockEntityContainer) level.getBlockEntity(pos)).notifyMultiUpdated();
    }

    /** be leaves its structure: every other member becomes a single block again and re-forms on its next tick. */
    public static <T extends BlockEntity & IMultiBlockEntityContainer> void splitMulti(T be) {
        Level level = be.getLevel();
        if (level == null || level.isClientSide) return;
        BlockPos controller = be.getController();
        for (int l = 0; l < be.getHeight(); l++) {
            for (int i = 0; i < be.getWidth(); i++) {
                for (int j = 0; j < be.getWidth(); j++) {
                    BlockPos pos = offset(controller, be.getMainConnectionAxis(), l, i, j);
                    if (!pos.equals(be.getBlockPos()) && partAt(be.getType(), level, pos) instanceof IMultiBlockEntityContainer part
                            && controller.equals(part.getController())) part.removeController(true);
                }
            }
        }
    }

    /** The structure member of this type at pos, or null. */
    public static BlockEntity partAt(BlockEntityType<?> type, BlockGetter level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        // This stub returns any block entity of this type at pos, even one already marked removed,
        // whereas Create's partAt also skips removed block entities.
        return be instanceof IMultiBlockEntityContainer && be.getType() == type ? be : null;
    }

    /** Whether both positions hold members of one structure. */
    public static boolean isConnected(BlockGetter level, BlockPos pos, BlockPos otherPos) {
        BlockEntity be = level.getBlockEntity(pos);
        return be instanceof IMultiBlockEntityContainer part && partAt(be.getType(), level, otherPos) instanceof IMultiBlockEntityContainer other
                && part.getController().equals(other.getController());
    }

    /** origin moved along steps along axis and i, j across it (X: i on Y, j on Z; Y: i on X, j on Z; Z: i on X, j on Y). */
    public static BlockPos offset(BlockPos origin, Direction.Axis axis, int along, int i, int j) {
        return switch (axis) {
            case X -> origin.offset(along, i, j);
            case Y -> origin.offset(i, along, j);
            case Z -> origin.offset(i, j, along);
        };
    }

    private static boolean fits(Set<BlockPos> free, BlockPos start, Direction.Axis axis, int width, int layer) {
        for (int i = 0; i < width; i++)
            for (int j = 0; j < width; j++)
                if (!free.contains(offset(start, axis, layer, i, j))) return false;
        return true;
    }
}
