/*
 * Draws the shape picker: a vertical list of shapes starting 20 px right of the screen centre,
 * with the selected shape on the middle row, a title above and a line below showing the preview
 * count or the paused notice. All state comes from ClientState. Timing uses wall-clock
 * milliseconds since pressStartMs and lastSwitchMs, so the fade-in and scroll run independently of
 * the tick rate. Each row sits at a fractional offset that slides from ±1 to 0 during a switch,
 * and its alpha falls with distance from the centre.
 */
package com.torvibex.client;

import com.torvibex.MineShape;
import com.torvibex.TorviBexConfig;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * 形态 HUD:以屏幕中心为轴的竖向形态列表,当前形态位于中心且高亮,
 * 其余形态随距离渐隐。切换形态时列表平滑滚动到新位置;
 * 同时显示预览即将连锁的方块数量。
 */
public class ShapeHud implements HudElement {

    /**
     * Rows are spaced by this height but filled one pixel shorter, leaving a one-pixel gap between
     * them.
     */
    private static final int ROW_HEIGHT = 15;
    private static final int ICON_SIZE = 12;
    private static final int ICON_MARGIN = 5;
    private static final int PADDING = 4;

    private static final int COLOR_HIGHLIGHT = 0xFFFFD764;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_BG = 0x90000000;
    private static final int COLOR_BG_CURRENT = 0xB0332B10;

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        TorviBexConfig config = ClientState.effectiveConfig();
        if (!config.hudEnabled || !ClientState.isActive() || client.player == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Rises linearly from 0 at the press to 1 after 120 ms; for example, 60 ms gives 0.5. At
        // the press millisecond itself, nothing is drawn.
        float fadeIn = Mth.clamp((now - ClientState.pressStartMs()) / 120.0F, 0F, 1F);
        if (fadeIn <= 0F) {
            return;
        }
        // Goes from 0 to 1 over the switch duration; with lastSwitchMs still 0 it is already 1.
        float switchProgress = Mth.clamp((now - ClientState.lastSwitchMs()) / (float) ClientState.switchAnimMs(), 0F, 1F);
        // Cubic ease-out: at 70 ms of 140, p = 0.5 gives eased = 1 - 0.125 = 0.875, so most of the
        // slide happens early.
        float eased = 1F - (float) Math.pow(1F - switchProgress, 3);

        Font font = client.font;
        MineShape[] shapes = MineShape.values();
        int maxNameWidth = 0;
        for (MineShape shape : shapes) {
            maxNameWidth = Math.max(maxNameWidth, font.width(Component.translatable(shape.translationKey())));
        }
        // Every row gets the width of the widest translated name, measured every frame, so all
        // rows line up.
        int panelWidth = PADDING + ICON_SIZE + ICON_MARGIN + PADDING + maxNameWidth + 2;

        int panelX = client.getWindow().getGuiScaledWidth() / 2 + 20;
        int centerY = client.getWindow().getGuiScaledHeight() / 2;

        int titleColor = withAlpha(COLOR_HIGHLIGHT, fadeIn * 0.9F);
        // The title sits ROW_HEIGHT * 4 - 2 = 58 px above the centre, clear of the topmost visible
        // row.
        graphics.text(font, Component.translatable("hud.torvibex.title"), panelX, centerY - (ROW_HEIGHT * 4 - 2), titleColor, true);

        // 以当前形态为中心展开相邻形态:偏移 d 的形态 = shapes[(current + d) mod N].
        // 滚动时当前行的渲染偏移从 ±1 逐渐回到 0,实现平滑过渡.
        for (int offset = -3; offset <= 3; offset++) {
            int shapeIndex = Math.floorMod(ClientState.shape().ordinal() + offset, shapes.length);
            // After scrolling to the next shape (direction 1) at eased 0.5, the offset-0 row has
            // relative 0.5, half a row below centre. It slides up to 0, matching where that shape
            // sat before the switch.
            float relative = offset + (1F - eased) * ClientState.scrollDirection();
            float absRel = Math.abs(relative);
            // At rest only offsets -2 to 2 pass this cut. Offsets ±3 show only mid-scroll: with
            // direction 1 and eased 0, offset -3 lands at relative -2.
            if (absRel > 2.6F) {
                continue;
            }
            // Linear fade by distance; for example, one row away gives 1 - 1/2.6 ≈ 0.62 times
            // fadeIn.
            float rowAlpha = Mth.clamp(1F - absRel / 2.6F, 0F, 1F) * fadeIn;
            // Full alpha only once the animation has finished. While sliding, the selected row
            // fades by its shifted distance but still gets highlight styling, since offset == 0 is
            // passed to drawRow.
            boolean current = offset == 0 && switchProgress >= 1F;
            if (current) {
                rowAlpha = fadeIn;
            }
            // Centres the row on its offset: relative 1 puts its top at centerY + 15 - 7.
            int rowY = centerY + Math.round(relative * ROW_HEIGHT) - ROW_HEIGHT / 2;
            drawRow(graphics, font, shapes[shapeIndex], panelX, rowY, panelWidth, rowAlpha, offset == 0);
        }

        // 预览数量
        List<BlockPos> preview = ClientState.previewBlocks();
        // The info line sits 42 px below the centre, below the lowest visible row.
        int infoY = centerY + (ROW_HEIGHT * 3 - 3);
        if (ClientState.sneakPaused()) {
            int color = withAlpha(0xFFAAAAAA, fadeIn);
            graphics.text(font, Component.translatable("hud.torvibex.paused"), panelX, infoY, color, true);
        } else {
            // A zero count is still shown, at half alpha.
            float numAlpha = fadeIn * (preview.isEmpty() ? 0.5F : 1F);
            int color = withAlpha(COLOR_TEXT, numAlpha);
            graphics.text(font, Component.translatable("hud.torvibex.blocks", preview.size()), panelX, infoY, color, true);
        }
    }

    private void drawRow(GuiGraphicsExtractor graphics, Font font, MineShape shape, int x, int y,
                         int width, float alpha, boolean current) {
        // Rows this faint are skipped entirely.
        if (alpha <= 0.02F) {
            return;
        }
        // Non-current rows further dim their background, icon and text by 0.7, 0.8 and 0.75.
        int bg = withAlpha(current ? COLOR_BG_CURRENT : COLOR_BG, alpha * (current ? 1F : 0.7F));
        graphics.fill(x, y, x + width, y + ROW_HEIGHT - 1, bg);
        if (current) {
            graphics.outline(x, y, width, ROW_HEIGHT - 1, withAlpha(COLOR_HIGHLIGHT, alpha));
        }
        int iconColor = withAlpha(current ? COLOR_HIGHLIGHT : COLOR_TEXT, alpha * (current ? 1F : 0.8F));
        drawIcon(graphics, shape, x + PADDING, y + 1, iconColor);

        int textColor = withAlpha(current ? COLOR_HIGHLIGHT : COLOR_TEXT, alpha * (current ? 1F : 0.75F));
        graphics.text(font, Component.translatable(shape.translationKey()),
                x + PADDING + ICON_SIZE + ICON_MARGIN, y + 3, textColor, false);
    }

    private static int withAlpha(int argb, float multiplier) {
        // Scales the colour's own alpha byte and keeps RGB: an alpha of 0xFF at 0.5 truncates to
        // 127, and out-of-range results are clamped to 0 to 255.
        int alpha = Mth.clamp((int) (((argb >>> 24) & 0xFF) * multiplier), 0, 255);
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

    /** 用 GUI 填充块绘制的极简形态图标(小块). */
    private static void drawIcon(GuiGraphicsExtractor graphics, MineShape shape, int x, int y, int color) {
        // Each icon fits a 12 by 12 box starting at x, y, built from filled rectangles.
        switch (shape) {
            case SHAPELESS -> {
                dot(graphics, x + 2, y + 2, color);
                dot(graphics, x + 8, y + 3, color);
                dot(graphics, x + 5, y + 5, color);
                dot(graphics, x + 1, y + 8, color);
                dot(graphics, x + 8, y + 9, color);
                dot(graphics, x + 5, y + 10, color);
            }
            case SMALL_TUNNEL -> {
                graphics.fill(x + 1, y + 5, x + 9, y + 7, color);
                graphics.fill(x + 9, y + 4, x + 11, y + 8, color);
            }
            case SMALL_SQUARE -> {
                // A 3 by 3 grid of 2 px dots, 4 px apart.
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        dot(graphics, x + 1 + i * 4, y + 1 + j * 4, color);
                    }
                }
            }
            case LARGE_TUNNEL -> {
                graphics.fill(x + 1, y + 3, x + 7, y + 9, color);
                graphics.fill(x + 7, y + 5, x + 10, y + 7, color);
                graphics.fill(x + 10, y + 4, x + 12, y + 8, color);
            }
            case MINING_TUNNEL -> {
                // 开采隧道:从左上到右下的斜向阶梯
                graphics.fill(x + 0, y + 0, x + 3, y + 3, color);
                graphics.fill(x + 3, y + 3, x + 6, y + 6, color);
                graphics.fill(x + 6, y + 6, x + 9, y + 9, color);
                graphics.fill(x + 9, y + 9, x + 12, y + 12, color);
            }
            case ESCAPE_TUNNEL -> {
                // 逃逸隧道:从左下到右上的斜向阶梯
                graphics.fill(x + 0, y + 9, x + 3, y + 12, color);
                graphics.fill(x + 3, y + 6, x + 6, y + 9, color);
                graphics.fill(x + 6, y + 3, x + 9, y + 6, color);
                graphics.fill(x + 9, y + 0, x + 12, y + 3, color);
            }
        }
    }

    private static void dot(GuiGraphicsExtractor graphics, int x, int y, int color) {
        // A 2 by 2 pixel square.
        graphics.fill(x, y, x + 2, y + 2, color);
    }
}
