// Stand-in of Jade's IWailaCommonRegistration for this project's build and tests.
package snownee.jade.api;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.view.IServerExtensionProvider;

public interface IWailaCommonRegistration {
    /** The provider lists the items of block entities of the class and its subclasses. */
    void registerItemStorage(IServerExtensionProvider<ItemStack> provider, Class<? extends BlockEntity> blockEntityClass);
}
