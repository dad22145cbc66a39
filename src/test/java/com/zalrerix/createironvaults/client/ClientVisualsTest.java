/*
 * Tests client visuals with all three optional mods loaded once for the class. It covers which
 * texture sheet each face of a vault, silo or container shows and how faces are oriented, and
 * which neighbours connect. It checks that every tiered block's shifts name sprites the block
 * atlas builds, and how tier overlays blend onto bases. It also covers the Ponder tag and upgrade
 * scenes and the creative tab order. Helpers: ct pulls the connected texture behaviour out of the
 * model swapper's wrap, png writes test textures into a temporary resource pack, and steps
 * flattens a Ponder scene into strings.
 */
package com.zalrerix.createironvaults.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrerix.createironvaults.CreateIronVaults;
import com.zalrerix.createironvaults.TestWorld;
import com.zalrerix.createironvaults.content.VaultColour;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultType;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.content.container.ContainerVariant;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.zalrerix.createironvaults.registry.CIVContainers;
import com.zalrerix.createironvaults.registry.CIVCreativeTabs;
import com.zalrerix.createironvaults.registry.CIVItems;
import com.zalrerix.createironvaults.registry.CIVSilos;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.content.logistics.vault.ItemVaultCTBehaviour;
import com.simibubi.create.foundation.block.connected.CTModel;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import dev.lopyluna.dndecor.content.blocks.container.DyedContainerBlock;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.createmod.catnip.levelWrappers.SchematicLevel;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.renderer.texture.atlas.sources.LazyLoadedImage;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.client.BlockAtlas;
import standin.client.ClassPathResources;

/** With every optional mod: connected textures, tier sprites, Ponder scenes, the creative tab. */
class ClientVisualsTest {
    /**
     * Shared by all tests; start sets it once before any test runs.
     */
    static ServerLevel level;

    @BeforeAll
    static void start() {
        level = TestWorld.open("create_connected", "dndecor", "create_vibrant_vaults");
    }

    /** The behaviour of the model the host bakes for the block. */
    static ConnectedTextureBehaviour ct(Block block) {
        // An empty model; its identity lets the test confirm the wrap kept it as the original
        // model.
        BakedModel model = new BakedModel() {
        };
        // Wraps by the block's registry key. The cast fails the test if the swapper does not give
        // a connected texture model for that block.
        CTModel wrapped = (CTModel) CreateClient.MODEL_SWAPPER.getCustomBlockModels().wrap(BuiltInRegistries.BLOCK.getKey(block), model);
        assertEquals(model, wrapped.originalModel());
        return wrapped.behaviour();
    }

    /** The sheet each face shows, by the file name of the shift's target. */
    static String sheets(BlockState state) {
        ConnectedTextureBehaviour ct = ct(state.getBlock());
        StringBuilder all = new StringBuilder();
        for (Direction face : Direction.values()) {
            // Each entry is the face's first letter and the target's file name, with everything up
            // to the last slash and an optional leading vault_ or red_ removed. For example, a
            // path ending in vault/vault_side_medium becomes side_medium.
            all.append(' ').append(face.name().charAt(0)).append('=').append(ct.getShift(state, face, null).target().getPath().replaceFirst(".*/(vault_|red_)?", ""));
        }
        // Drops the space added before the first face.
        return all.substring(1);
    }

    @Test
    void facesTakeTheirSheetsByAxisSizeAndKind() {
        // A small gold vault lying along X shows medium sheets, with its ends, west and east,
        // showing front.
        BlockState x = TestWorld.vault(VaultTier.GOLD).defaultBlockState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Axis.X);
        assertEquals("D=bottom_medium U=top_medium N=side_medium S=side_medium W=front_medium E=front_medium", sheets(x));
        // Turning to Z moves the front sheets to north and south, and LARGE switches every face to
        // large sheets.
        assertEquals("D=bottom_large U=top_large N=front_large S=front_large W=side_large E=side_large",
                sheets(x.setValue(ItemVaultBlock.HORIZONTAL_AXIS, Axis.Z).setValue(ItemVaultBlock.LARGE, true)));
        // An upright vault shows top sheets on both ends and side sheets on all four sides.
        Block upright = CIVBlocks.vaultBlock(new VaultVariant(VaultTier.GOLD, VaultType.ITEM_VAULT, true, VaultColour.NONE));
        assertEquals("D=top_large U=top_large N=side_large S=side_large W=side_large E=side_large",
                sheets(upright.defaultBlockState().setValue(ItemVaultBlock.LARGE, true)));
        // A silo's default state shows its front sheet on the upper face.
        assertEquals("D=bottom_medium U=front_medium N=side_medium S=side_medium W=side_medium E=side_medium",
                sheets(CIVSilos.siloBlock(VaultTier.GOLD).defaultBlockState()));
        // A large red gold container along X uses the same layout as a large horizontal vault
        // along X.
        assertEquals("D=bottom_large U=top_large N=side_large S=side_large W=front_large E=front_large",
                sheets(CIVContainers.containerBlock(new ContainerVariant(VaultTier.GOLD, DyeColor.RED, true)).defaultBlockState()
                        .setValue(DyedContainerBlock.HORIZONTAL_AXIS, Axis.X).setValue(DyedContainerBlock.LARGE, true)));
        // For both axes and every face, up and right must be two distinct axes, neither of them
        // the face's own, so each face gets a usable texture frame.
        TieredVaultCTBehaviour turned = (TieredVaultCTBehaviour) ct(x.getBlock());
        for (BlockState state : List.of(x, x.setValue(ItemVaultBlock.HORIZONTAL_AXIS, Axis.Z))) {
            for (Direction face : Direction.values()) {
                Axis up = turned.getUpDirection(level, BlockPos.ZERO, state, face).getAxis();
                Axis right = turned.getRightDirection(level, BlockPos.ZERO, state, face).getAxis();
                assertTrue(up != face.getAxis() && right != face.getAxis() && up != right, state + " " + face);
            }
        }
        // On the south face of an X-axis vault, up points east, along the vault's length.
        assertEquals(Direction.EAST, turned.getUpDirection(level, BlockPos.ZERO, x, Direction.SOUTH));
    }

    @Test
    void onlyIdenticalStatesOfOneStructureConnectOutsideSchematics() {
        BlockState iron = TestWorld.vault(VaultTier.IRON).defaultBlockState().setValue(ItemVaultBlock.HORIZONTAL_AXIS, Axis.X);
        // a and b are adjacent; far is eight blocks past b. After the build tick, a and b can form
        // one structure while far stands alone.
        BlockPos a = new BlockPos(0, 1, 0), b = new BlockPos(1, 1, 0), far = new BlockPos(9, 1, 0);
        TestWorld.build(level, iron, List.of(a, b, far));
        BlockState state = level.getBlockState(a);
        ConnectedTextureBehaviour ct = ct(iron.getBlock());
        // Identical states that are neighbours in one structure connect.
        assertTrue(ct.connectsTo(state, level.getBlockState(b), level, a, b, Direction.EAST));
        // The same state connects neither across structures nor to a different LARGE value in a
        // normal level.
        assertFalse(ct.connectsTo(state, state, level, a, far, Direction.EAST));
        assertFalse(ct.connectsTo(state, state.setValue(ItemVaultBlock.LARGE, true), level, a, b, Direction.EAST));
        SchematicLevel schematic = new SchematicLevel();
        // In a SchematicLevel, identical states connect even without a shared structure.
        assertTrue(ct.connectsTo(state, state, schematic, a, far, Direction.EAST));
        BlockState create = AllBlocks.ITEM_VAULT.get().defaultBlockState();
        // Create's own vault behaviour, for comparison, also connects identical states in a
        // schematic and refuses a LARGE mismatch.
        ItemVaultCTBehaviour plain = new ItemVaultCTBehaviour();
        assertTrue(plain.connectsTo(create, create, schematic, a, far, Direction.EAST));
        assertFalse(plain.connectsTo(create, create.setValue(ItemVaultBlock.LARGE, true), schematic, a, b, Direction.EAST));
    }

    /**
     * Writes a square ARGB PNG at assets/namespace/textures/path.png, from a sprite id of the form
     * namespace:path. Pixels are filled row by row, so firstRow sets the first pixels and fill
     * sets the rest; for example, size 16 with two values sets only (0,0) and (1,0).
     */
    static void png(Path pack, String sprite, int size, int fill, int... firstRow) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < size * size; i++) image.setRGB(i % size, i / size, i < firstRow.length ? firstRow[i] : fill);
        String[] id = sprite.split(":");
        Path file = pack.resolve("assets/" + id[0] + "/textures/" + id[1] + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    @Test
    void everyTieredBlockDrawsConnectedTierSpritesBuiltAtAtlasLoad(@TempDir Path pack) throws Exception {
        // A single grey image that serves as every base texture outside the mod's namespace.
        png(pack, "any:base", 16, 0xFF808080);
        ClassPathResources real = new ClassPathResources(getClass().getClassLoader(), null);
        // Serves the grey base for any texture outside the mod's namespace and the class path's
        // resources otherwise, so tier sprites can be built without the real base textures.
        var sprites = BlockAtlas.load(new ResourceManager() {
            @Override
            public List<Resource> getResourceStack(ResourceLocation file) {
                return file.getPath().startsWith("textures/") && !file.getNamespace().equals(CreateIronVaults.MOD_ID)
                        ? List.of(new Resource("bases", () -> Files.newInputStream(pack.resolve("assets/any/textures/base.png"))))
                        : real.getResourceStack(file);
            }

            @Override
            public Set<String> getNamespaces() {
                return real.getNamespaces();
            }
        }).keySet();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            if (!id.getNamespace().equals(CreateIronVaults.MOD_ID)) continue;
            BlockState small = BuiltInRegistries.BLOCK.get(id).defaultBlockState();
            // Each mod block must have a boolean property named large; orElseThrow fails the test
            // for a block without one.
            BooleanProperty large = (BooleanProperty) small.getProperties().stream().filter(p -> p.getName().equals("large")).findFirst().orElseThrow();
            for (Direction face : Direction.values()) {
                // Both sizes on every face must have the shift's original and target among the
                // sprites the atlas built.
                for (BlockState state : List.of(small, small.setValue(large, true))) {
                    var shift = ct(small.getBlock()).getShift(state, face, null);
                    assertTrue(sprites.containsAll(List.of(shift.original(), shift.target())), shift.toString());
                }
            }
        }
    }

    @Test
    void overlaysBlendOntoMatchingBasesAndMissingPartsAreSkipped(@TempDir Path pack) throws Exception {
        // Grey bases: the small one is 16 wide, and the large one is 32 wide.
        png(pack, "create:block/vault/vault_top_small", 16, 0xFF808080);
        png(pack, "create:block/vault/vault_top_large", 32, 0xFF808080);
        // The small iron overlay is transparent except its first two pixels, opaque red and
        // half-alpha red. The large overlay is opaque red but only 16 wide.
        png(pack, "create_iron_vaults:block/tier_overlay/iron/small", 16, 0, 0xFFFF0000, 0x80FF0000);
        png(pack, "create_iron_vaults:block/tier_overlay/iron/large", 16, 0xFFFF0000);
        // An extra atlas file in namespace test with a tier_overlay source for tiers iron and
        // none. It outputs under test:t/tier/sprite.
        Path other = Files.createDirectories(pack.resolve("assets/test/atlases")).resolve("blocks.json");
        Files.writeString(other, "{'sources':[{'type':'create_iron_vaults:tier_overlay','variants':[{'target':'test:t','base':'create:block/vault',"
                + "'overlay':'create_iron_vaults:block/tier_overlay','tiers':['iron','none'],'sprites':['vault_top_small'],'overlay_sprites':['small']}]}]}");
        // Loads from the class path with the temporary pack as the extra root.
        var atlas = BlockAtlas.load(new ClassPathResources(getClass().getClassLoader(), pack));
        assertEquals(15, atlas.size());
        assertTrue(atlas.containsKey(ResourceLocation.parse("test:t/iron/vault_top_small")));
        var small = atlas.get(ResourceLocation.parse("create_iron_vaults:block/vault/base/iron/vault_top_small"));
        // Opaque red fully covers the grey; the values are packed with red in the low byte, so
        // 0xFF0000FF reads as red.
        assertEquals(0xFF0000FF, small.getOriginalImage().getPixelRGBA(0, 0));
        // Half-alpha red (0x80) over grey 0x80 gives red about 0x80 + 0x40 = 0xC0, and green and
        // blue about 0x40 each, so the result is 0xFF4040C0.
        assertEquals(0xFF4040C0, small.getOriginalImage().getPixelRGBA(1, 0));
        assertEquals(0xFF808080, small.getOriginalImage().getPixelRGBA(2, 0));
        var large = atlas.get(ResourceLocation.parse("create_iron_vaults:block/vault/base/iron/vault_top_large"));
        // The large base keeps its 32 width and its grey pixel, so an overlay whose size differs
        // from its base is not blended.
        assertEquals(32, large.width());
        assertEquals(0xFF808080, large.getOriginalImage().getPixelRGBA(0, 0));
        // No lazily loaded image is still held once the atlas has loaded.
        assertEquals(0, LazyLoadedImage.heldImages());
    }

    @Test
    void ponderShowsEveryUpgradeStepUnderItsTag() {
        // Registers Ponder content, then expects the vault_upgrades tag titled Vault Upgrades with
        // the netherite upgrade as its icon. The tag must list every kit in allUpgrades order and
        // then Create's item vault, each with exactly one scene.
        PonderIndex.registerAll();
        ResourceLocation createVault = ResourceLocation.fromNamespaceAndPath("create", "item_vault");
        var tag = PonderIndex.tags().get(CreateIronVaults.asResource("vault_upgrades"));
        assertEquals("Vault Upgrades", tag.title());
        assertEquals(CIVItems.upgrade(VaultTier.NETHERITE).get(), tag.item());
        List<ResourceLocation> components = new ArrayList<>();
        CIVItems.allUpgrades().values().forEach(kit -> components.add(kit.getId()));
        components.add(createVault);
        assertEquals(components, List.copyOf(PonderIndex.components(tag.id())));
        for (ResourceLocation component : components) assertEquals(1, PonderIndex.scenes(component).size());
        // The iron to gold scene places iron vaults, shows them, names them, uses the kit with
        // right click and sneaking both true, and ends on gold vaults.
        assertEquals(List.of("upgrade_iron_to_gold", "Iron to Gold Upgrade", "iron_vault", "showSection", "A structure of Iron Vaults", "iron_to_gold_upgrade true/true", "gold_vault"),
                steps(CIVItems.upgrade(VaultTier.IRON, VaultTier.GOLD).getId()));
        // The scene for Create's vault records no placed state before showSection and ends on the
        // copper vault.
        assertEquals(List.of("upgrade_basic_to_copper", "Copper Vault Upgrade", "showSection", "A structure of Basic Item Vaults",
                "copper_vault_upgrade true/true", "copper_vault"), steps(createVault));
    }

    /** The scene's id and title, then what it places, shows, names first and has the player use, in order. */
    static List<String> steps(ResourceLocation component) {
        // Builds the first scene registered for the component; getFirst throws if there is none.
        PonderScene scene = PonderIndex.build(PonderIndex.scenes(component).getFirst());
        List<String> steps = new ArrayList<>(List.of(scene.getId().getPath(), scene.getTitle()));
        for (PonderScene.Step step : scene.getSteps()) {
            if (step.name().equals("showSection")) steps.add(step.name());
            // Only texts starting with "A " are kept, which picks out the line naming the
            // structure.
            if (step.get("text") instanceof String text && text.startsWith("A ")) steps.add(text);
            if (step.get("state") instanceof BlockState state) steps.add(BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath());
            if (step.get("item") instanceof ItemStack kit) {
                // Kit uses record the item path with the rightClick and sneaking values, printed
                // as they are, null included.
                steps.add(BuiltInRegistries.ITEM.getKey(kit.getItem()).getPath() + " " + step.get("rightClick") + "/" + step.get("sneaking"));
            }
        }
        return steps;
    }

    @Test
    void creativeTabListsKitsThenEachTiersBlocks() {
        // The expected order starts with the scanner and the upgrade base, then one upgrade item
        // per tier.
        List<String> expected = new ArrayList<>(List.of("vault_scanner", "vault_upgrade_base"));
        for (VaultTier target : VaultTier.values()) expected.add(target.upgradeItemId());
        for (VaultTier source : VaultTier.values())
            for (VaultTier target : VaultTier.values())
                if (target.rank() > source.rank()) expected.add(source.getSerializedName() + "_to_" + target.getSerializedName() + "_upgrade");
        // Then, per tier and per type, the variant blocks follow in VaultVariant.all order, with
        // the tier's silo right after the item vault variants and the tier's containers last.
        for (VaultTier tier : VaultTier.values()) {
            for (VaultType type : VaultType.values()) {
                for (VaultVariant variant : VaultVariant.all()) if (variant.tier() == tier && variant.type() == type) expected.add(variant.blockId());
                if (type == VaultType.ITEM_VAULT) expected.add(CIVSilos.siloId(tier));
            }
            for (ContainerVariant container : ContainerVariant.all()) if (container.tier() == tier) expected.add(container.blockId());
        }
        assertEquals(expected, CIVCreativeTabs.MAIN.get().getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
    }
}
