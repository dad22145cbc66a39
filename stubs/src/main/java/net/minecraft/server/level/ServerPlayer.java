// Stand-in of Minecraft's ServerPlayer: a player on the server side, breaking blocks through its game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(Level level) {
        super(level);
    }
}
