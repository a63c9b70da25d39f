/*
 * Checks that choosing the last row of the main list opens the exit prompt, and that the left soft
 * key there ends the program and stops GameView's loop.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitPromptConfirmTest {

    @Test
    public void confirmOnTheExitPromptEndsTheProgram() throws InterruptedException {
        CMidlet midlet = Emulator.startOnList(Emulator.RIGHT_SOFT);
        // UP wraps the cursor round to row 6, the last row.
        Emulator.press(Emulator.UP);
        Emulator.waitFor("the last row", () -> midlet.gameView.mainMenu.selectedItem == 6);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the exit prompt", () -> MainMenuScreen.state == MainMenuScreen.STATE_EXIT_PROMPT);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the program to end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        assertFalse(midlet.gameView.running);
    }
}
