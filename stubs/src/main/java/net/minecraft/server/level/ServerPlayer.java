/* Stand-in for Minecraft's server-side player, with the game mode through which it breaks blocks. */
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(Level level) {
        this.gameMode = new ServerPlayerGameMode(level, this);
    }
}
