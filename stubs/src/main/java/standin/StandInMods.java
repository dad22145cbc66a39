// The content of the other mods the stand-in game loads (Create, and the optional ones a setting names),
// registered by the host in the same registry order as the mod's own.
package standin;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.utility.SameSizeCombinedInvWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

final class StandInMods {
    private StandInMods() {
    }

    static Registry<DisplaySource> displaySources() {
        return BuiltInRegistries.registry(CreateRegistries.DISPLAY_SOURCE);
    }

    static void registerBlocks(Set<String> optionalMods) {
        AllBlocks.ITEM_VAULT.get();
    }

    static void registerItems(Set<String> optionalMods) {
    }

    static void registerBlockEntityTypes(Set<String> optionalMods) {
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("item_vault"), AllBlockEntityTypes.ITEM_VAULT);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("threshold_switch"), AllBlockEntityTypes.THRESHOLD_SWITCH);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("smart_observer"), AllBlockEntityTypes.SMART_OBSERVER);
    }

    /** Create's own vault offers one item handler over its whole structure, from any member. */
    static void registerCapabilities(Set<String> optionalMods) {
        new net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent().registerBlockEntity(
                Capabilities.ItemHandler.BLOCK, AllBlockEntityTypes.ITEM_VAULT, (be, side) -> structureHandler(be));
    }

    private static IItemHandlerModifiable structureHandler(ItemVaultBlockEntity be) {
        ItemVaultBlockEntity controller = (ItemVaultBlockEntity) be.getControllerBE();
        if (controller == null) return be.getInventoryOfBlock();
        List<IItemHandlerModifiable> parts = new ArrayList<>();
        for (int l = 0; l < controller.getHeight(); l++) {
            for (int i = 0; i < controller.getWidth(); i++) {
                for (int j = 0; j < controller.getWidth(); j++) {
                    if (ConnectivityHandler.partAt(controller.getType(), be.getLevel(), ConnectivityHandler.offset(
                            controller.getBlockPos(), controller.getMainConnectionAxis(), l, i, j)) instanceof ItemVaultBlockEntity part) {
                        parts.add(part.getInventoryOfBlock());
                    }
                }
            }
        }
        return SameSizeCombinedInvWrapper.create(parts.toArray(IItemHandlerModifiable[]::new));
    }

    private static ResourceLocation create(String path) {
        return ResourceLocation.fromNamespaceAndPath("create", path);
    }
}
