/* Stand-in for Minecraft's gui drawing: paints onto an image and keeps each text it drew. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final Graphics2D graphics;
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphicsExtractor(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** Colours are ARGB; x and y are the top left of the text; the shadow is a quarter as bright. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        texts.add(new DrawnText(string, x, y, color));
        graphics.setFont(font.awtFont);
        int baseline = y + graphics.getFontMetrics().getAscent();
        if (shadow) {
            graphics.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            graphics.drawString(string, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, baseline);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        // Java2D draws nothing when x2 < x1 or y2 < y1, whereas Minecraft's fill swaps the corners
        // first.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
