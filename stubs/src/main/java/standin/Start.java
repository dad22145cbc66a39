// The start: runs the stand-in game as a client with this mod and prints what the mod registered and hooked up.
package standin;

import com.simibubi.create.api.behaviour.display.DisplaySource;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.boot.GameLoader;

public final class Start {
    private static final String MOD = "create_iron_vaults";

    public static void main(String[] args) throws Exception {
        Game game = Game.start();
        System.out.println("Loaded mods: " + new TreeSet<>(ModList.get().getModIds()));
        System.out.println("Blocks: " + count(BuiltInRegistries.BLOCK) + ", items: " + count(BuiltInRegistries.ITEM)
                + ", block-entity types: " + count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            if (!tab.getKey().getNamespace().equals(MOD)) continue;
            System.out.println("Creative tab " + tab.getKey() + " \"" + tab.getValue().getDisplayName().getString()
                    + "\" with " + tab.getValue().getDisplayItems().size() + " items");
        }
        Map<String, Integer> sources = new TreeMap<>();
        for (Map.Entry<ResourceLocation, ?> block : BuiltInRegistries.BLOCK.entrySet()) {
            for (DisplaySource source : DisplaySource.BY_BLOCK.get((net.minecraft.world.level.block.Block) block.getValue())) {
                sources.merge(BuiltInRegistries.registry(com.simibubi.create.api.registry.CreateRegistries.DISPLAY_SOURCE)
                        .getKey(source).toString(), 1, Integer::sum);
            }
        }
        System.out.println("Display sources (blocks each is attached to): " + sources);
        long handlers = BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet().stream()
                .filter(e -> e.getKey().getNamespace().equals(MOD))
                .filter(e -> Capabilities.ItemHandler.BLOCK.isRegistered((BlockEntityType<?>) e.getValue())).count();
        System.out.println("Item-handler capabilities: " + handlers + " block-entity types");
        System.out.println("Payload types to the client: " + PayloadRegistrar.TO_CLIENT.keySet());
        ModContainer container = game.containers().get(MOD);
        System.out.println("Server config loaded before a world: " + serverConfigLoaded(container));
        game.openWorld();
        System.out.println("Server config loaded in a world: " + serverConfigLoaded(container));
        System.out.println("Mixins applied: " + GameLoader.appliedMixins());
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).count();
    }

    private static boolean serverConfigLoaded(ModContainer container) {
        return container.getConfigs().stream().filter(c -> c.getType() == ModConfig.Type.SERVER)
                .allMatch(c -> c.getSpec().isLoaded());
    }
}
