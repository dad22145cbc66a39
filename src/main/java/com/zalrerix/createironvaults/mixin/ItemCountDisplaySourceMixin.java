package com.zalrerix.createironvaults.mixin;

import com.zalrerix.createironvaults.content.TieredItemStorage;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.source.ItemCountDisplaySource;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps the simulated {@code extractItem} that {@link ItemCountDisplaySource} uses to count items. When
 * the observed container is one of our tiered storages and the simulated pull returned less than the
 * slot holds, the slot's full count (up to the requested amount) is reported instead.
 */
@Mixin(ItemCountDisplaySource.class)
public abstract class ItemCountDisplaySourceMixin {
    /**
     * require = 0 lets the mod load even when provideLine has no matching extractItem call; the
     * count then stays unchanged.
     */
    @WrapOperation(method = "provideLine", require = 0, at = @At(value = "INVOKE",
        target = "Lnet/neoforged/neoforge/items/IItemHandler;extractItem(IIZ)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack createironvaults$countWholeSlot(IItemHandler handler, int slot, int amount,
                    boolean simulate, Operation<ItemStack> original,
                    @Local(argsOnly = true) DisplayLinkContext context,
                    @Share("watchesTiered") LocalRef<Boolean> watchesTiered) {
        // The original pull always runs first, so real (non-simulated) extractions behave exactly
        // as before.
        ItemStack extracted = original.call(handler, slot, amount, simulate);
        // Only the simulated counting pull is re-reported.
        if (!simulate || extracted.isEmpty())
            return extracted;
        // The shared ref lives for one provideLine call. Null means not yet checked, so the
        // block-entity lookup runs once per line, not once per slot.
        if (watchesTiered.get() == null)
            watchesTiered.set(createironvaults$watchesTieredStorage(context));
        if (!watchesTiered.get())
            return extracted;
        // Example: a slot holds 200, the simulated pull returns 64, and 1000 are requested; 200 is
        // reported. If 100 are requested, 100 is reported.
        ItemStack held = handler.getStackInSlot(slot);
        // When the simulated pull reports only part of a larger stack,
        // return the whole stack's count; otherwise the pull returned the whole stack already.
        if (held.getCount() > extracted.getCount() && ItemStack.isSameItemSameComponents(held, extracted))
            return held.copyWithCount(Math.min(held.getCount(), amount));
        return extracted;
    }

    /**
     * Whether the display link's source is a smart observer whose targeted
     * inventory is one of our tiered storages.
     */
    @Unique
    private static boolean createironvaults$watchesTieredStorage(DisplayLinkContext context) {
        if (!(context.getSourceBlockEntity() instanceof SmartObserverBlockEntity observer))
            return false;
        InvManipulationBehaviour inventory = observer.getBehaviour(InvManipulationBehaviour.TYPE);
        // An observer without an inventory behaviour or target counts as not watching tiered
        // storage.
        BlockFace target = inventory == null ? null : inventory.getTarget();
        return target != null
            && context.level().getBlockEntity(target.getConnectedPos()) instanceof TieredItemStorage;
    }
}
