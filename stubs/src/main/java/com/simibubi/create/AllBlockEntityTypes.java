// Stand-in of Create's AllBlockEntityTypes for this project's build and tests.
package com.simibubi.create;

import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.content.redstone.smartObserver.SmartObserverBlockEntity;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Plain types never put in the registry; Create exposes registered entries read through get().
 */
public class AllBlockEntityTypes {
    public static final BlockEntityType<ItemVaultBlockEntity> ITEM_VAULT = new BlockEntityType<>(
            (pos, state) -> new ItemVaultBlockEntity(AllBlockEntityTypes.ITEM_VAULT, pos, state), Set.of(AllBlocks.ITEM_VAULT.get()));
    public static final BlockEntityType<ThresholdSwitchBlockEntity> THRESHOLD_SWITCH = new BlockEntityType<>(
            (pos, state) -> new ThresholdSwitchBlockEntity(AllBlockEntityTypes.THRESHOLD_SWITCH, pos, state),
            Set.of(AllBlocks.THRESHOLD_SWITCH.get()));
    public static final BlockEntityType<SmartObserverBlockEntity> SMART_OBSERVER = new BlockEntityType<>(
            (pos, state) -> new SmartObserverBlockEntity(AllBlockEntityTypes.SMART_OBSERVER, pos, state),
            Set.of(AllBlocks.SMART_OBSERVER.get()));
}
