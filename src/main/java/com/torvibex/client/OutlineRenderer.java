/*
 * Outlines every preview block each frame as a slightly enlarged cuboid gizmo, reading only
 * ClientState and the effective config. It draws nothing when outlines are off, chaining is
 * inactive or sneak-paused, the preview is empty or there is no level renderer.
 */
package com.torvibex.client;

import com.torvibex.TorviBexConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;

/** 高亮连锁形态将波及的每一个方块(通过 gizmos 在 level render 阶段绘制描边). */
public final class OutlineRenderer {

    /** 描边相对方块的外扩量. */
    private static final float EXPAND = 0.002F;
    private static final float LINE_WIDTH = 2.0F;

    private OutlineRenderer() {
    }

    public static void render(Minecraft client) {
        TorviBexConfig config = ClientState.effectiveConfig();
        if (!config.outlineEnabled || !ClientState.isActive() || ClientState.sneakPaused()) {
            return;
        }
        List<BlockPos> blocks = ClientState.previewBlocks();
        if (blocks.isEmpty() || client.levelRenderer == null) {
            return;
        }

        GizmoStyle style = GizmoStyle.stroke(config.outlineColor, LINE_WIDTH);
        // The cuboids are created inside this try, so they land in the per-frame collection, which
        // closes after the loop.
        try (Gizmos.TemporaryCollection ignored = client.levelRenderer.collectPerFrameRenderThreadGizmos()) {
            for (BlockPos pos : blocks) {
                GizmoProperties properties = Gizmos.cuboid(pos, EXPAND, style);
                // Through-walls rendering is applied per cuboid.
                if (config.outlineThroughWalls) {
                    properties.setAlwaysOnTop();
                }
            }
        }
    }
}
