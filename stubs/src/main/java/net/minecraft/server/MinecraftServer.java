// Stand-in of Minecraft's MinecraftServer: present on the server side only.
package net.minecraft.server;

public class MinecraftServer {
}
