/*
 * Runs chain mining on the server. Per-player state (an active flag and a shape) arrives through
 * updateState and is dropped by clear. onBlockBroken reads that state after each break and asks
 * ShapeSelector for a selection. It breaks every extra position through the player's game mode,
 * then charges exhaustion once for the number actually broken. CHAINING marks players whose chain
 * is running, so any nested call for the same player returns at once.
 */
package com.torvibex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Server side chain mining. After a block is broken, computes the shape
 * selection and breaks the extra blocks through the player's game mode.
 * Extra broken blocks add hunger exhaustion when enabled in the config.
 */
public final class ChainBreaker {
    /**
     * Holds one entry per player UUID. Each update replaces the entry whole, and it stays until
     * clear is called.
     */
    private static final Map<UUID, PlayerState> STATES = new HashMap<>();
    /**
     * Marks players whose chain is in progress. onBlockBroken adds the UUID on entry and removes
     * it in its finally block.
     */
    private static final Set<UUID> CHAINING = new HashSet<>();

    private ChainBreaker() {
    }

    private record PlayerState(boolean active, MineShape shape) {
    }

    public static void updateState(ServerPlayer player, boolean active, int shapeIndex) {
        // byIndex wraps any int. For example, -1 gives floorMod(-1, 6) = 5, which is
        // ESCAPE_TUNNEL.
        STATES.put(player.getUUID(), new PlayerState(active, MineShape.byIndex(shapeIndex)));
    }

    public static void clear(ServerPlayer player) {
        STATES.remove(player.getUUID());
    }

    /**
     * Chain mine after the origin block was broken by a player whose chaining
     * is active. Blocks broken by the chain itself do not start a new chain.
     */
    public static void onBlockBroken(Level level, Player breaker, BlockPos origin, BlockState originState) {
        // add returns false when the UUID is already present, meaning this call comes from inside
        // the player's own chain. The return sits outside the try so that the finally does not
        // remove the outer call's marker.
        if (!(breaker instanceof ServerPlayer player) || !CHAINING.add(player.getUUID())) {
            return;
        }
        try {
            PlayerState state = STATES.get(player.getUUID());
            if (state == null || !state.active()) {
                return;
            }
            TorviBexConfig config = TorviBexConfig.get();
            if (config.sneakDisablesChain && player.isShiftKeyDown()) {
                return;
            }
            List<BlockPos> selection = ShapeSelector.compute(level, player, origin, originState, state.shape(), config);
            // The selection starts with the origin, so a size of 1 means nothing extra to break
            // and 0 means the origin was not minable.
            if (selection.size() <= 1) {
                return;
            }
            boolean creative = player.getAbilities().instabuild;
            int broken = 0;
            for (BlockPos pos : selection) {
                // The player already broke the origin.
                if (pos.equals(origin)) {
                    continue;
                }
                // Durability is checked before every extra block because each break can wear the
                // tool. With max 250 and damage 249, 1 point is left, so the whole chain stops
                // there.
                if (!creative && config.preventToolBreaking) {
                    ItemStack tool = player.getMainHandItem();
                    if (tool.isDamageableItem() && tool.getMaxDamage() - tool.getDamageValue() <= 1) {
                        break;
                    }
                }
                if (player.gameMode.destroyBlock(pos)) {
                    broken++;
                }
            }
            // Only breaks that destroyBlock reports as successful count. For example, 10 broken
            // blocks at 0.005 add 0.05 exhaustion.
            if (broken > 0 && !creative && config.exhaustionEnabled) {
                player.causeFoodExhaustion(config.exhaustionPerBlock * broken);
            }
        } finally {
            // Always clears the marker, so an exception mid-chain does not leave the player unable
            // to chain again.
            CHAINING.remove(player.getUUID());
        }
    }
}
