package com.zalrerix.createironvaults;

import com.zalrerix.createironvaults.content.VaultColour;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultType;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.registry.CIVBlocks;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** Shared test setup: the game with some optional mods, a world, vault blocks, players and config values. */
public final class TestWorld {
    private TestWorld() {
    }

    /** Starts the game (once per test JVM) with these optional mods and opens a world with default config. */
    public static ServerLevel open(String... optionalMods) {
        return Game.start(Set.of(optionalMods)).openWorld();
    }

    /** The plain horizontal item vault block of a tier. */
    public static Block vault(VaultTier tier) {
        return CIVBlocks.vaultBlock(new VaultVariant(tier, VaultType.ITEM_VAULT, false, VaultColour.NONE));
    }

    /** Sets each position to the state, then ticks once so connected block entities form their structures. */
    public static void build(Level level, BlockState state, List<BlockPos> positions) {
        for (BlockPos pos : positions) level.setBlock(pos, state, Block.UPDATE_ALL);
        level.tick();
    }

    /** Every position of the box between two corners, inclusive. */
    public static List<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> all = new java.util.ArrayList<>();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) all.add(new BlockPos(x, y, z));
        return all;
    }

    public static ServerPlayer player(Level level, boolean sneaking) {
        ServerPlayer player = new ServerPlayer(level);
        player.setShiftKeyDown(sneaking);
        return player;
    }

    /** The player uses the stack in its selected slot on a face of the block at pos. */
    public static InteractionResult useOn(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        Vec3 at = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        return stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(at, face, pos, false)));
    }

    /** Sets a server config value by its path, e.g. ("capacity", "iron"). */
    public static void config(Object value, String... path) {
        CIVConfig.SPEC.getData().set(List.of(path), value);
    }
}
