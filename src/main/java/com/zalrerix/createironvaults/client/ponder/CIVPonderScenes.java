package com.zalrerix.createironvaults.client.ponder;

import com.zalrerix.createironvaults.content.VaultColour;
import com.zalrerix.createironvaults.content.VaultTier;
import com.zalrerix.createironvaults.content.VaultType;
import com.zalrerix.createironvaults.content.VaultVariant;
import com.zalrerix.createironvaults.registry.CIVBlocks;
import com.simibubi.create.content.logistics.vault.ItemVaultBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * One scene shared by every upgrade: a 3x3x3 structure of vault blocks of the previous tier,
 * a sneak-right-click with the upgrade, and the whole structure converting at once.
 */
public class CIVPonderScenes {
    /** A point in scene space. */
    private static Vec3 center(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    /**
     * Lays the vault along the Z axis and marks it large, so the blocks draw as one connected
     * structure.
     */
    private static BlockState matchingSchematic(BlockState state) {
        return state.setValue(ItemVaultBlock.HORIZONTAL_AXIS, Direction.Axis.Z)
                .setValue(ItemVaultBlock.LARGE, true);
    }

    private static BlockState vault(VaultTier tier) {
        // The plain, uncoloured item vault of the given tier.
        return matchingSchematic(
                CIVBlocks.vaultBlock(new VaultVariant(tier, VaultType.ITEM_VAULT, false, VaultColour.NONE))
                        .defaultBlockState());
    }

    /**
     * @param source the tier already on the vaults, or {@code null} for Create's Basic Item Vault.
     */
    public static void upgrade(SceneBuilder builder, SceneBuildingUtil util, String sceneId,
                               VaultTier source, VaultTier target, ItemStack upgrade) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title(sceneId, upgrade.getHoverName().getString());
        // This makes a 5x5 plate at the origin, leaving a one-block border around the vaults at
        // 1..3.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();

        scene.idle(5);

        // The 3x3x3 vault structure in the middle of the base plate.
        Selection vaults = util.select().fromTo(1, 1, 1, 3, 3, 3);
        // Here x and z at 2.5 are the centre of the middle column, and y 3.2 falls inside the top
        // layer, which spans 3 to 4.
        Vec3 at = center(2.5, 3.2, 2.5);

        // Basic vaults are what the schematic already holds; any other source tier is swapped in.
        if (source != null) {
            // The swap is made without particles and before the section is shown, so the viewer
            // never sees the Basic blocks appear.
            scene.world().replaceBlocks(vaults, vault(source), false);
        }
        scene.world().showSection(vaults, Direction.DOWN);
        scene.idle(12);

        scene.overlay().showText(70)
                .text(source == null ? "A structure of Basic Item Vaults"
                        : "A structure of " + source.displayName() + " Vaults")
                .pointAt(at)
                .placeNearTarget()
                .attachKeyFrame();
        // The 80-tick wait outlasts the 70-tick text, so the first text is gone before the
        // controls appear.
        scene.idle(80);

        // The upgrade is applied with a sneak-right-click.
        scene.overlay().showControls(at, Pointing.DOWN, 60).withItem(upgrade).rightClick().whileSneaking();
        scene.idle(18);
        scene.overlay().showText(65)
                .text("Sneak-right-click any block of it while holding the upgrade")
                .pointAt(at)
                .placeNearTarget()
                .attachKeyFrame();

        // The whole structure turns into the target tier together.
        scene.idle(60);
        // This replacement passes true, so particles mark the conversion, unlike the silent setup
        // swap. It comes 78 ticks after the controls, once their 60-tick display has ended.
        scene.world().replaceBlocks(vaults, vault(target), true);
        // Block (2, 3, 2) is the centre of the top layer.
        scene.effects().indicateSuccess(util.grid().at(2, 3, 2));

        scene.idle(20);
        scene.overlay().showText(85)
                .text("The entire connected structure converts at once, contents intact")
                .pointAt(at)
                .placeNearTarget()
                .attachKeyFrame();

        scene.idle(95);
        scene.overlay().showText(90)
                .text("One per vault block is needed, and they are never consumed."
                        + " This one only works on " + (source == null ? "Basic" : source.displayName()) + " vaults")
                .pointAt(at)
                .placeNearTarget()
                .attachKeyFrame();

        scene.idle(100);
        scene.markAsFinished();
    }
}
