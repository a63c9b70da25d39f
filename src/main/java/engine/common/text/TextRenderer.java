package engine.common.text;

import javax.microedition.lcdui.Graphics;

public class TextRenderer {

    /**
     * Draws the text in color with a one-pixel outline in outlineColor, placed by the MIDP anchor.
     */
    public static void drawText(Graphics graphics, String text, int x, int y, int color, int outlineColor, int anchor) {
        // Outline first, at four one-pixel offsets, then the text on top so the outline shows only
        // around it.
        graphics.setColor(outlineColor);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.setColor(color);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Draws a pointer facing right, size pixels wide and twice that tall, with its top-left
     * corner at (x, y) and a one-pixel outline.
     */
    public static void drawMarker(Graphics graphics, int x, int y, int color, int outlineColor, int size) {
        graphics.setColor(outlineColor);
        // The outline triangle reaches 1 pixel further left, 2 above and below and 2 to the right:
        // size 4 fills x to x + 4, the outline x - 1 to x + 6.
        graphics.fillTriangle(x - 1, y - 2, x - 1, y + size * 2 + 2, x + size + 2, y + size);
        graphics.setColor(color);
        graphics.fillTriangle(x, y, x, y + size * 2, x + size, y + size);
    }
}
