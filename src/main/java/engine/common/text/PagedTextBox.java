package engine.common.text;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lays a text out in lines no wider than a given width and shows it a page at a time. "#r" in the
 * text ends a line.
 */
public class PagedTextBox {

    // Pixels between two lines, on top of the font height
    static final int LINE_SPACING = 4;

    private Font font;
    // The laid-out lines; null while the box holds no text
    private Vector lines;
    private int linesPerPage;
    private int page;
    private boolean outline;
    private int outlineColor;
    private int color;

    public PagedTextBox(Font font) {
        this.font = font;
    }

    public int lineHeight() {
        return font.getHeight() + LINE_SPACING;
    }

    /**
     * Lays the text out in lines no wider than width and cuts them into pages of height /
     * lineHeight() lines, starting on the first page.
     */
    public void setText(String text, int width, int height, boolean outline, int outlineColor, int color) {
        this.outline = outline;
        this.outlineColor = outlineColor;
        this.color = color;
        lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf("#r", start);
            if (end < 0) {
                end = text.length();
            }
            addWrapped(text.substring(start, end), width);
            // Skips both characters of #r. A text ending in #r adds no empty line after it; #r#r
            // gives one empty line.
            start = end + 2;
        }
        // A 200-pixel box with a 16-pixel font fits 200 / 20 = 10 lines.
        linesPerPage = height / lineHeight();
        page = 0;
    }

    private void addWrapped(String paragraph, int width) {
        int lineStart = 0;
        for (int index = 0; index < paragraph.length(); ++index) {
            // Breaks before the character that would make the line too wide. index > lineStart
            // keeps at least one character per line, so a character wider than width still moves
            // on.
            if (index > lineStart && font.substringWidth(paragraph, lineStart, index - lineStart + 1) > width) {
                lines.addElement(paragraph.substring(lineStart, index));
                lineStart = index;
            }
        }
        // The rest always becomes a line; an empty paragraph becomes an empty line.
        lines.addElement(paragraph.substring(lineStart));
    }

    /**
     * Draws the current page with its first line's top-left corner at (x, y).
     */
    public void draw(Graphics graphics, int x, int y) {
        int first = page * linesPerPage;
        for (int index = first; index < lines.size() && index < first + linesPerPage; ++index) {
            String line = (String) lines.elementAt(index);
            int lineY = y + (index - first) * lineHeight();
            if (outline) {
                TextRenderer.drawText(graphics, line, x, lineY, color, outlineColor, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setColor(color);
                graphics.drawString(line, x, lineY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // An idle box has no pages.
    public int pageCount() {
        // Rounds up: 23 lines at 10 per page give 3 pages.
        return lines == null ? 0 : (lines.size() + linesPerPage - 1) / linesPerPage;
    }

    // Counts from 1
    public int pageIndex() {
        return page + 1;
    }

    public void nextPage() {
        // Stays on the last page, and on page 0 when there are no pages.
        if (page < pageCount() - 1) {
            ++page;
        }
    }

    public void prevPage() {
        if (page > 0) {
            --page;
        }
    }

    public void reset() {
        lines = null;
        page = 0;
    }

    // True while the box holds no text
    public boolean isIdle() {
        return lines == null;
    }
}
