// The content of the other mods the stand-in game loads (Create and the optional ones), in the mod's registry order.
package standin;

import com.hlysine.create_connected.content.itemsilo.ItemSiloBlock;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.connectivity.ConnectivityHandler;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultBlockEntity;
import com.simibubi.create.foundation.utility.SameSizeCombinedInvWrapper;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

final class StandInMods {
    private StandInMods() {
    }

    static Registry<DisplaySource> displaySources() {
        return BuiltInRegistries.registry(CreateRegistries.DISPLAY_SOURCE);
    }

    /** Create's blocks, and the optional mods' storage blocks (each with its block item) when they are loaded. */
    static void registerBlocks(Set<String> optionalMods) {
        // Of Create's many blocks only the item vault is fetched here, while Create itself
        // registers far more.
        AllBlocks.ITEM_VAULT.get();
        if (optionalMods.contains("create_connected")) register("create_connected", "item_silo", new ItemSiloBlock(Properties.of()));
        if (optionalMods.contains("dndecor")) {
            register("dndecor", "container", new DyedContainerBlock(Properties.of(), false, null));
            for (DyeColor colour : DyeColor.values()) {
                register("dndecor", colour.getSerializedName() + "_container", new DyedContainerBlock(Properties.of(), false, colour));
                register("dndecor", "solid_" + colour.getSerializedName() + "_container", new DyedContainerBlock(Properties.of(), true, colour));
            }
        }
        if (optionalMods.contains("create_vibrant_vaults")) registerVibrantVaults();
    }

    /** Vibrant Vaults' vaults: item vaults named [colour_][vertical_]kind in tags of kind, colour and vertical. */
    private static void registerVibrantVaults() {
        List<String> colours = new ArrayList<>(List.of(""));
        for (DyeColor colour : DyeColor.values()) colours.add(colour.getSerializedName() + "_");
        for (String kind : List.of("item_vault", "shipping_container", "basic_shipping_container")) {
            for (String colour : colours) {
                for (String vertical : List.of("", "vertical_")) {
                    if ((colour + vertical).isEmpty() && kind.equals("item_vault")) continue;
                    Block block = register("create_vibrant_vaults", colour + vertical + kind, new ItemVaultBlock(Properties.of()));
                    tag(block, kind + "s");
                    if (!colour.isEmpty()) tag(block, colour + "vaults");
                    if (!vertical.isEmpty()) tag(block, "vertical_vaults");
                }
            }
        }
    }

    private static void tag(Block block, String tag) {
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("create_vibrant_vaults", tag)), block);
    }

    private static Block register(String namespace, String path, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(namespace, path), block);
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(namespace, path), new BlockItem(block, new Item.Properties()));
        return block;
    }

    static void registerBlockEntityTypes() {
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("item_vault"), AllBlockEntityTypes.ITEM_VAULT);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("threshold_switch"), AllBlockEntityTypes.THRESHOLD_SWITCH);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(create("smart_observer"), AllBlockEntityTypes.SMART_OBSERVER);
    }

    /** Create's own vault offers one item handler over its whole structure, from any member. */
    static void registerCapabilities() {
        // In NeoForge, RegisterCapabilitiesEvent is posted to each mod's event bus and listeners
        // register through it; here one event is built and called directly.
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
