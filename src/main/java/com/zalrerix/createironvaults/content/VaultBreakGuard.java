package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Safety net for tiered vaults: a player's first attempt to break a vault block with at least
 * {@code breakWarningStacks} of its own slots occupied is cancelled with a warning; repeating the break on the same
 * block within {@link #CONFIRM_WINDOW} ticks goes through. Config-gated (0 = off).
 */
@EventBusSubscriber(modid = "create_iron_vaults")
public class VaultBreakGuard {

    private record Confirmation(BlockPos pos, long tick) {}

    private static final long CONFIRM_WINDOW = 200L;
    /**
     * One pending confirmation per player, keyed by UUID. A new warning replaces the older one,
     * and entries are removed only by a confirmed break.
     */
    private static final Map<UUID, Confirmation> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getState().getBlock() instanceof TieredVault)) return;
        // Only the server side decides. The client never cancels here.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) return;
        int threshold = CIVConfig.breakWarningStacks();
        // Zero or a negative threshold turns the guard off.
        if (threshold <= 0) return;
        Player player = event.getPlayer();
        if (player == null) return;

        // This block's own slots only, not the whole assembled structure.
        if (!(level.getBlockEntity(event.getPos()) instanceof TieredVaultBlockEntity vault)) return;
        ItemStackHandler own = vault.getInventoryOfBlock();
        int occupied = 0;
        int items = 0;
        for (int i = 0; i < own.getSlots(); i++) {
            ItemStack in = own.getStackInSlot(i);
            if (!in.isEmpty()) {
                occupied++;
                items += in.getCount();
            }
        }
        // Counts occupied slots, not items. Example: a threshold of 5 with four slots of 64 breaks
        // without a warning.
        if (occupied < threshold) return;

        BlockPos pos = event.getPos();
        long now = level.getGameTime();
        Confirmation pending = PENDING.get(player.getUUID());
        // The window is inclusive: 200 game ticks, 10 seconds at the standard 20 ticks per second.
        if (pending != null && pending.pos().equals(pos) && now - pending.tick() <= CONFIRM_WINDOW) {
            PENDING.remove(player.getUUID()); // second attempt within the window: allow the break
            return;
        }
        // A late repeat or a different block restarts the window at the current tick.
        PENDING.put(player.getUUID(), new Confirmation(pos, now));
        event.setCanceled(true);
        // Arguments are passed as item count, then occupied slots, matching the translation's
        // placeholder order.
        player.displayClientMessage(Component.translatable("message.create_iron_vaults.break_warning", items, occupied)
            .withStyle(ChatFormatting.GOLD), false);
    }
}
