/*
 * Drives the main menu of one shared emulated launch through key presses, then polls the menu's
 * static state and the view's fields until each expected screen shows up. Because key handling is
 * asynchronous, every step waits on a condition instead of asserting at once. All tests share the
 * same running program and cursor, so each test positions the cursor itself and must leave the
 * menu on the list, which the after-hook enforces.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main list after a first launch whose sound prompt was answered with the back key. Each test
 * starts and ends on the list, wherever the cursor is.
 */
public class MainListTest {

    /**
     * Set once for the whole class, so any screen or cursor change a test makes is still there in
     * the next test.
     */
    static CMidlet midlet;

    @BeforeClass
    public static void startOnList() throws InterruptedException {
        // Answering the sound prompt with RIGHT_SOFT, the same key back() uses, is what leaves the
        // music off for the first test.
        midlet = Emulator.startOnList(Emulator.RIGHT_SOFT);
    }

    @After
    public void backOnList() {
        // A test that strands the menu on a sub-screen fails here rather than breaking whichever
        // test runs next.
        assertEquals(MainMenuScreen.STATE_MAIN_LIST, MainMenuScreen.state);
    }

    static void back() throws InterruptedException {
        Emulator.press(Emulator.RIGHT_SOFT);
        // The key press is handled asynchronously, so the state is polled until it reaches the
        // list.
        Emulator.waitFor("the main list", () -> MainMenuScreen.state == MainMenuScreen.STATE_MAIN_LIST);
    }

    @Test
    public void backOnTheSoundPromptLeftMusicOffAndTheListHasSevenRows() {
        assertFalse(ResourceUtil.musicOn);
        // Seven rows means indices 0 to 6, and the row numbers used below rely on that: 3 sound, 4
        // help, 5 about, 1 continue, 2 and 6 dialogs.
        assertEquals(7, midlet.gameView.mainMenu.menuOrder.length);
    }

    @Test
    public void rowPanelsHaveTheSameInnerEdgeOnTheLeftAsOnTheRight() throws InterruptedException {
        // The first row's panel spans x 70..169 and y 20..49; its inner edge lines lie one and
        // two pixels in from each side.
        int[] left = new int[2];
        int[] right = new int[2];
        // Pixels are re-read on every poll, and the poll that sees a new frame count returns true,
        // so the last values read come from a frame drawn after the test started.
        int frame = MainMenuScreen.frameCounter;
        Emulator.waitFor("a frame of the list", () -> {
            midlet.gameView.frameImage.getRGB(left, 0, 2, 71, 35, 2, 1);
            midlet.gameView.frameImage.getRGB(right, 0, 2, 167, 35, 2, 1);
            return MainMenuScreen.frameCounter != frame;
        });
        // The columns are mirrored: left[0] is x 71 and right[1] is x 168, both one pixel in.
        // Likewise left[1] is x 72 and right[0] is x 167, both two pixels in.
        assertEquals(right[1], left[0]);
        assertEquals(right[0], left[1]);
    }

    @Test
    public void upFromTheFirstRowSelectsTheLastAndDownWrapsBack() throws InterruptedException {
        // The cursor may be anywhere after earlier tests, so it is moved to row 0 first.
        Emulator.moveTo(midlet, 0);
        Emulator.press(Emulator.UP);
        // With seven rows, going up from row 0 wraps to row 6.
        Emulator.waitFor("the last row", () -> midlet.gameView.mainMenu.selectedItem == 6);
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("the first row", () -> midlet.gameView.mainMenu.selectedItem == 0);
    }

    @Test
    public void soundRowTurnsTheMusicOnAndOff() throws InterruptedException {
        Emulator.select(midlet, 3);
        Emulator.waitFor("the sound screen", () -> MainMenuScreen.state == MainMenuScreen.STATE_SOUND_TOGGLE);
        Emulator.press(Emulator.FIRE);
        // The null check comes first because the player only exists once the music has been
        // started.
        Emulator.waitFor("the music", () -> GameView.musicPlayer != null && GameView.musicPlayer.getState() == Player.STARTED);
        assertTrue(ResourceUtil.musicOn);
        Emulator.press(Emulator.FIRE);
        // Turning the music off clears the player field instead of leaving a stopped player
        // behind.
        Emulator.waitFor("the music to stop", () -> GameView.musicPlayer == null);
        assertFalse(ResourceUtil.musicOn);
        back();
    }

    @Test
    public void helpListsTwoTopicsAndShowsTheChosenOneInPages() throws InterruptedException {
        GameView view = midlet.gameView;
        Emulator.select(midlet, 4);
        Emulator.waitFor("help", () -> MainMenuScreen.state == MainMenuScreen.STATE_HELP);
        // With two topics, going down from topic 1 wraps to 0, and going up from 0 wraps back to
        // 1.
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("the second topic", () -> MainMenuScreen.helpIndex == 1);
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("the first topic again", () -> MainMenuScreen.helpIndex == 0);
        Emulator.press(Emulator.UP);
        Emulator.waitFor("the second topic again", () -> MainMenuScreen.helpIndex == 1);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the topic's pages", () -> MainMenuScreen.helpMode == 1 && !view.textBox.isIdle());
        // More than one page is needed so that paging down has a page 2 to reach; page indexes
        // count from 1.
        assertTrue(view.textBox.pageCount() > 1);
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("page 2", () -> view.textBox.pageIndex() == 2);
        Emulator.press(Emulator.UP);
        Emulator.waitFor("page 1", () -> view.textBox.pageIndex() == 1);
        // Inside a topic's pages, back only returns to the topic list; help stays open until the
        // second back.
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("the topics", () -> MainMenuScreen.helpMode == 0);
        assertEquals(MainMenuScreen.STATE_HELP, MainMenuScreen.state);
        back();
        // Leaving help resets the shared text box, so no old text carries over to the next screen.
        assertTrue(view.textBox.isIdle());
    }

    @Test
    public void aboutShowsItsTextAndBackReturns() throws InterruptedException {
        Emulator.select(midlet, 5);
        Emulator.waitFor("about's text", () -> MainMenuScreen.state == MainMenuScreen.STATE_ABOUT && !midlet.gameView.textBox.isIdle());
        back();
        assertTrue(midlet.gameView.textBox.isIdle());
    }

    @Test
    public void continueWithoutASaveShowsTheNoSavePage() throws InterruptedException {
        assertFalse(midlet.gameView.mainMenu.hasSave);
        Emulator.select(midlet, 1);
        Emulator.waitFor("the no-save page", () -> MainMenuScreen.state == MainMenuScreen.STATE_NO_ARCHIVE);
        back();
    }

    @Test
    public void moreGamesAndExitPromptStayOnOtherKeysAndReturnOnBack() throws InterruptedException {
        dialogStaysOnOtherKeysAndReturnsOnBack(2, MainMenuScreen.STATE_MORE_GAMES);
        dialogStaysOnOtherKeysAndReturnsOnBack(6, MainMenuScreen.STATE_EXIT_PROMPT);
    }

    static void dialogStaysOnOtherKeysAndReturnsOnBack(int row, byte dialog) throws InterruptedException {
        Emulator.select(midlet, row);
        Emulator.waitFor("the dialog of row " + row, () -> MainMenuScreen.state == dialog);
        Emulator.press(Emulator.UP);
        // A sleep is used instead of waitFor because the expected outcome is that nothing changes;
        // 200 ms gives the UP press time to be handled.
        Thread.sleep(200);
        assertEquals(dialog, MainMenuScreen.state);
        back();
    }
}
