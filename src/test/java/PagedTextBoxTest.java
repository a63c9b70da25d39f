/*
 * Lays text out in the program's font with set widths and heights and counts the resulting pages,
 * covering the #r break, wrapping at the width, and clamping at both ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.common.text.PagedTextBox;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The paging rules of the text box, laid out in the program's font: one line a page here, so the
 * page count is the line count.
 */
public class PagedTextBoxTest {

    static PagedTextBox box;

    @BeforeClass
    public static void startForTheFont() {
        // The emulator is started only so that GameView.font exists for the box.
        Emulator.start();
        box = new PagedTextBox(GameView.font);
    }

    @Test
    public void hashRBreaksTheLine() {
        // With the height set to one line, each line becomes a page, so "#r" splitting "ab" from
        // "cd" gives 2 pages.
        box.setText("ab#rcd", 1000, box.lineHeight(), false, 0, 16777215);
        assertEquals(2, box.pageCount());
    }

    @Test
    public void linesWrapAtTheWidth() {
        int width = GameView.font.stringWidth("一二三");
        // With the width of three characters, seven characters wrap into 3, 3 and 1, giving three
        // lines; a three-line height then fits them all on one page.
        box.setText("一二三四五六七", width, box.lineHeight(), false, 0, 16777215);
        assertEquals(3, box.pageCount());
        box.setText("一二三四五六七", width, box.lineHeight() * 3, false, 0, 16777215);
        assertEquals(1, box.pageCount());
    }

    @Test
    public void pagesStopAtTheFirstAndTheLastAndResetEmptiesTheBox() {
        box.setText("a#rb#rc", 1000, box.lineHeight(), false, 0, 16777215);
        // Going back from page 1 stays on 1, and three steps forward from 1 stop at the last page,
        // 3.
        box.prevPage();
        assertEquals(1, box.pageIndex());
        box.nextPage();
        box.nextPage();
        box.nextPage();
        assertEquals(3, box.pageIndex());
        box.reset();
        assertTrue(box.isIdle());
        assertEquals(0, box.pageCount());
    }
}
