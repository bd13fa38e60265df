/*
 * Keeps the client's chain-mining state in static fields: whether the activation key is held, the
 * selected shape, the last config pushed by the server and the blocks to preview. tick runs once
 * per client tick. It works out the active flag from the key and the open screen, and it sends a
 * state payload to the server whenever that flag flips. While active, it rebuilds the preview with
 * ShapeSelector.compute. cycleShape changes the shape and resends only while active. The HUD and
 * the outline renderer only read through the getters, and reset clears session data on disconnect
 * but keeps the shape.
 */
package com.torvibex.client;

import com.torvibex.MineShape;
import com.torvibex.TorviBexConfig;
import com.torvibex.ShapeSelector;
import com.torvibex.network.TorviBexConfigPayload;
import com.torvibex.network.TorviBexStatePayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

/** 客户端本地的连锁状态(激活键 + 当前形态). */
public final class ClientState {

    /**
     * Mirrors what was last sent to the server: every flip in tick is followed by sendState, while
     * reset clears it without sending.
     */
    private static boolean active;
    /**
     * Survives disconnects, because reset never touches it.
     */
    private static MineShape shape = MineShape.SHAPELESS;
    @Nullable
    private static TorviBexConfigPayload serverConfig;

    /**
     * Never null: it is an empty list whenever there is no player or level, the key is up or no
     * block is targeted.
     */
    private static List<BlockPos> previewBlocks = List.of();
    /**
     * Last targeted block, kept as an immutable copy and nulled together with every preview clear.
     */
    @Nullable
    private static BlockPos origin;

    /**
     * Recomputed only on active ticks, so it can hold a stale value while inactive; the readers
     * check isActive first.
     */
    private static boolean sneakPaused;

    /**
     * Wall-clock time of the latest activation; the HUD fades in over the following 120 ms.
     */
    private static long pressStartMs;
    /**
     * Starts at 0, so the HUD treats the switch animation as long finished until the first
     * cycleShape.
     */
    private static long lastSwitchMs;
    /** 最近一次切换形态的方向: 1 表示向下一形态, -1 表示向上一形态. */
    private static int scrollDirection;
    /**
     * Duration of the HUD list scroll after a shape switch.
     */
    private static final long SWITCH_ANIM_MS = 140L;

    private ClientState() {
    }

    public static boolean isActive() {
        return active;
    }

    public static MineShape shape() {
        return shape;
    }

    public static List<BlockPos> previewBlocks() {
        return previewBlocks;
    }

    public static boolean sneakPaused() {
        return sneakPaused;
    }

    public static long pressStartMs() {
        return pressStartMs;
    }

    public static long lastSwitchMs() {
        return lastSwitchMs;
    }

    public static int scrollDirection() {
        return scrollDirection;
    }

    public static long switchAnimMs() {
        return SWITCH_ANIM_MS;
    }

    public static void setServerConfig(@Nullable TorviBexConfigPayload payload) {
        serverConfig = payload;
    }

    /**
     * 与服务端逻辑相关的配置(上限、工具限制...)以服务端推送为准,
     * HUD/描边外观这类纯客户端设置始终用本地。
     */
    public static TorviBexConfig effectiveConfig() {
        // With no synced payload this returns the local config object itself. Otherwise it builds
        // a fresh object on every call: four server-side fields, four local appearance fields, and
        // any other field left as new TorviBexConfig() sets it.
        TorviBexConfig local = TorviBexConfig.get();
        // Reads the field once, so the null check and the four copies use the same payload.
        TorviBexConfigPayload sync = serverConfig;
        if (sync == null) {
            return local;
        }
        TorviBexConfig merged = new TorviBexConfig();
        merged.maxBlocksPerOperation = sync.maxBlocksPerOperation();
        merged.requireCorrectTool = sync.requireCorrectTool();
        merged.shapelessDiagonalNeighbors = sync.shapelessDiagonalNeighbors();
        merged.sneakDisablesChain = sync.sneakDisablesChain();
        merged.hudEnabled = local.hudEnabled;
        merged.outlineEnabled = local.outlineEnabled;
        merged.outlineThroughWalls = local.outlineThroughWalls;
        merged.outlineColor = local.outlineColor;
        return merged;
    }

    /** 每客户端 tick 调用一次,推进激活状态与预览. */
    public static void tick(Minecraft client) {
        // With no world (for example after leaving it), tell the server once that chaining stopped
        // and drop the preview.
        if (client.player == null || client.level == null) {
            if (active) {
                active = false;
                sendState();
            }
            previewBlocks = List.of();
            origin = null;
            return;
        }

        // The key only counts with no screen open, so opening any screen while holding it
        // deactivates and notifies the server.
        boolean down = TorviBexClient.activateKey.isDown() && client.gui.screen() == null;
        if (down != active) {
            active = down;
            if (active) {
                // Stamped only on the rising edge, so holding the key does not restart the HUD
                // fade-in.
                pressStartMs = System.currentTimeMillis();
            }
            sendState();
        }

        if (!active) {
            previewBlocks = List.of();
            origin = null;
            return;
        }

        TorviBexConfig config = effectiveConfig();
        // The preview below is still computed while paused; the HUD then shows the paused text
        // instead of a count, and the outline is hidden.
        sneakPaused = config.sneakDisablesChain && client.player.isShiftKeyDown();

        // Both checks are needed because a BlockHitResult can carry type MISS.
        if (client.hitResult instanceof BlockHitResult blockHit
                && client.hitResult.getType() == HitResult.Type.BLOCK) {
            BlockPos hitPos = blockHit.getBlockPos();
            if (!hitPos.equals(origin)) {
                origin = hitPos.immutable();
            }
            // Recomputed every tick even when the target is unchanged, so shape switches and world
            // edits show within one tick.
            previewBlocks = ShapeSelector.compute(client.level, client.player, hitPos,
                    client.level.getBlockState(hitPos), shape, config);
        } else {
            previewBlocks = List.of();
            origin = null;
        }
    }

    /** 切换到相邻形态(direction 为正切到下一个,为负切到上一个),激活时通知服务端. */
    public static void cycleShape(int direction) {
        // Any direction that is not positive, including 0, steps to the previous shape.
        shape = direction > 0 ? shape.next() : shape.previous();
        scrollDirection = direction > 0 ? 1 : -1;
        lastSwitchMs = System.currentTimeMillis();
        // While inactive, the server is not told; the next activation's sendState carries the
        // current shape ordinal.
        if (active) {
            sendState();
        }
    }

    /**
     * Sends nothing and keeps shape and both timestamps; only session data is cleared.
     */
    public static void reset() {
        active = false;
        previewBlocks = List.of();
        origin = null;
        serverConfig = null;
        sneakPaused = false;
    }

    private static void sendState() {
        // If the server has not opened this channel, the state is dropped silently. The shape
        // travels as its ordinal, so both sides need the same MineShape order.
        if (ClientPlayNetworking.canSend(TorviBexStatePayload.TYPE)) {
            ClientPlayNetworking.send(new TorviBexStatePayload(active, shape.ordinal()));
        }
    }
}
