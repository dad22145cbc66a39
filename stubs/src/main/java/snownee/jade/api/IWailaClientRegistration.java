// Stand-in of Jade's IWailaClientRegistration for this project's build and tests.
package snownee.jade.api;

import net.minecraft.world.item.ItemStack;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.ItemView;

public interface IWailaClientRegistration {
    void registerItemStorageClient(IClientExtensionProvider<ItemStack, ItemView> provider);
}
