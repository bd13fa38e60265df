/* Stand-in for Fabric API's block break events: ServerPlayerGameMode.destroyBlock fires AFTER. */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class PlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>();

    private PlayerBlockBreakEvents() {
    }

    public interface After {
        /** Called once the block is gone; state is the block's state before the break. */
        void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state,
                             @Nullable BlockEntity blockEntity);
    }
}
