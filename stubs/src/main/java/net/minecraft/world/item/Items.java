// Stand-in of Minecraft's Items: air and a few vanilla items of each stack size, for tests and drivers.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item COBBLESTONE = new Item(new Item.Properties());
    public static final Item DIRT = new Item(new Item.Properties());
    public static final Item ENDER_PEARL = new Item(new Item.Properties().stacksTo(16));
    public static final Item DIAMOND_SWORD = new Item(new Item.Properties().stacksTo(1));
}
