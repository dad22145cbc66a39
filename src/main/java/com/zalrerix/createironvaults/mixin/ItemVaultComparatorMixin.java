package com.zalrerix.createironvaults.mixin;

import com.zalrerix.createironvaults.CIVConfig;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the comparator throttle config is on, a vault's server-side comparator update
 * is deferred to the end of its tick, so several requests within one tick run only once.
 */
@Mixin(ItemVaultBlockEntity.class)
public abstract class ItemVaultComparatorMixin {
    /**
     * Set when an update is suppressed and cleared at the next tick end. Requests made outside
     * tick wait for that tick.
     */
    @Unique
    private boolean createIronVaults$comparatorQueued;
    @Unique
    private boolean createIronVaults$draining;

    @Shadow
    protected abstract void updateComparators();

    @Inject(method = "updateComparators", at = @At("HEAD"), cancellable = true)
    private void createIronVaults$queue(CallbackInfo ci) {
        if (createIronVaults$draining || !CIVConfig.throttleComparators())
            return; // config off, or the queued flush: run the comparator update now
        Level level = ((BlockEntity) (Object) this).getLevel();
        // Only server updates are deferred; client and level-less calls run immediately.
        if (level == null || level.isClientSide)
            return;
        createIronVaults$comparatorQueued = true;
        ci.cancel();
    }

    /**
     * At TAIL, every request made during this tick is already queued, so one flush covers them
     * all.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void createIronVaults$drain(CallbackInfo ci) {
        if (!createIronVaults$comparatorQueued)
            return;
        createIronVaults$comparatorQueued = false;
        // The flush's updateComparators call re-enters the @Inject above; bypass it so the
        // deferred update runs exactly once.
        createIronVaults$draining = true;
        try {
            updateComparators();
        } finally {
            // Reset in finally so an exception can't leave later calls permanently bypassing the
            // queue.
            createIronVaults$draining = false;
        }
    }
}
