/*
 * Handles the upgrade kit's shift-use on a vault and reports the outcome in the player's action
 * bar. On the server it hands the work to VaultUpgrading.upgradeAt. A result of -1 means too few
 * kits, 0 means no block at the kit's source rank, and a positive count means that many blocks
 * were upgraded, which also plays an anvil sound. accepts() limits a kit to exactly one rank, so a
 * vault climbs one tier per kit. The tooltip names the source tier and reads the current config to
 * say whether kits are used up.
 */
package com.zalrerix.createironvaults.content;

import com.zalrerix.createironvaults.CIVConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * A vault upgrade kit. It only applies to vaults of its {@code source} tier (null = the bare Create
 * vault) and lifts them to its own tier, so a vault steps one rank at a time.
 */
public class VaultUpgradeItem extends Item {
    /**
     * The target tier is read by VaultUpgrading as the rank to upgrade to; the source tier fixes
     * the only rank the kit accepts, with null meaning the bare Create vault at rank 0.
     */
    private final VaultTier tier;
    private final VaultTier source;

    public VaultUpgradeItem(Properties properties, VaultTier tier, VaultTier source) {
        super(properties);
        this.tier = tier;
        this.source = source;
    }

    public VaultTier getTier() {
        return tier;
    }

    public VaultTier getSource() {
        return source;
    }

    /** Whether this kit may touch a vault of the given rank (a rank-0 target = a bare Create vault). */
    public boolean accepts(int rank) {
        // Example: a kit whose source is copper accepts only rank 1; a kit with a null source
        // accepts only rank 0.
        return rank == (source == null ? 0 : source.rank());
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        Level level = context.getLevel();
        // Shift-use on a vault upgrades it (and, depending on config, its whole multiblock).
        if (player == null || !player.isShiftKeyDown()) return InteractionResult.PASS;
        // Clicks on any block that is not a vault fall through with PASS, so the item's normal use
        // is untouched.
        if (!VaultUpgrading.isAnyVault(level.getBlockState(context.getClickedPos()))) return InteractionResult.PASS;
        // The client reports SUCCESS without changing anything, and the server does the actual
        // upgrade.
        if (level.isClientSide) return InteractionResult.SUCCESS;

        int result = VaultUpgrading.upgradeAt(level, context.getClickedPos(), this, player);
        if (result == -1) {
            // The number shown is the size of the connected same-block group around the clicked
            // block.
            int need = VaultUpgrading.collectGroup(level, context.getClickedPos()).size();
            player.displayClientMessage(Component.translatable(
                    "message.create_iron_vaults.not_enough_upgrades", need)
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }
        // Zero means no block in the group sat at the kit's source rank.
        if (result == 0) {
            player.displayClientMessage(Component.translatable(
                    "message.create_iron_vaults.wrong_tier", sourceTier())
                    .withStyle(ChatFormatting.YELLOW), true);
            return InteractionResult.SUCCESS;
        }
        level.playSound(null, context.getClickedPos(), SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.6f, 1.4f);
        player.displayClientMessage(Component.translatable(
                "message.create_iron_vaults.upgraded", result, tierName())
                .withStyle(ChatFormatting.GREEN), true);
        // After a successful upgrade the method returns CONSUME; both failure messages return
        // SUCCESS instead.
        return InteractionResult.CONSUME;
    }

    private Component tierName() {
        return Component.translatable("tier.create_iron_vaults." + tier.getSerializedName());
    }

    /**
     * This dereferences source, so it is only reached through sourceTier() when source is
     * non-null.
     */
    private Component sourceName() {
        return Component.translatable("tier.create_iron_vaults." + source.getSerializedName());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.create_iron_vaults.upgrade_item")
                .withStyle(ChatFormatting.GRAY));
        // Name the tier this kit upgrades from.
        tooltip.add(Component.translatable("tooltip.create_iron_vaults.upgrade_from", sourceTier())
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.create_iron_vaults.upgrade_item_hint")
                .withStyle(ChatFormatting.DARK_GRAY));
        // The config is read each time the tooltip is built, so the line follows the current
        // setting.
        tooltip.add(Component.translatable(CIVConfig.consumeUpgradeItems()
                ? "tooltip.create_iron_vaults.upgrade_item_consumed"
                : "tooltip.create_iron_vaults.upgrade_item_kept")
                .withStyle(ChatFormatting.DARK_AQUA));
    }

    /**
     * A null source is shown as the basic tier.
     */
    private Component sourceTier() {
        return source == null ? Component.translatable("tier.create_iron_vaults.basic") : sourceName();
    }
}
