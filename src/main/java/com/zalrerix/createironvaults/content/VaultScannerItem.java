package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.network.CIVNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * The vault scanner. Used on a storage block, it reads the structure's statistics on the server
 * and sends them to the player, whose client opens the scanner screen with them.
 */
public class VaultScannerItem extends Item {

    public VaultScannerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // A block that holds no storage reads as null, and the scanner does nothing with it.
        VaultStats stats = VaultStats.read(level, context.getClickedPos());
        if (stats == null) return InteractionResult.PASS;
        // The client only reports success; the server sends the stats that open the screen.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (context.getPlayer() instanceof ServerPlayer player) CIVNetwork.sendStats(player, stats);
        return InteractionResult.CONSUME;
    }
}
