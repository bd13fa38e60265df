/* Stand-in for Minecraft's game mode: breaking a block, as the player's own break and every other. */
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final Level level;
    private final ServerPlayer player;

    public ServerPlayerGameMode(Level level, ServerPlayer player) {
        this.level = level;
        this.player = player;
    }

    /**
     * Air and unbreakable blocks stay and give false. Otherwise the block becomes air, in survival
     * a damageable held item wears by 1 and breaks at its max damage, and AFTER fires with the
     * state from before the break.
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F) {
            return false;
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState());
        ItemStack tool = player.getMainHandItem();
        if (!player.getAbilities().instabuild && tool.isDamageableItem()) {
            tool.setDamageValue(tool.getDamageValue() + 1);
            if (tool.getDamageValue() >= tool.getMaxDamage()) {
                player.setMainHandItem(ItemStack.EMPTY);
            }
        }
        for (PlayerBlockBreakEvents.After listener : PlayerBlockBreakEvents.AFTER.listeners()) {
            listener.afterBlockBreak(level, player, pos, state, null);
        }
        return true;
    }
}
