/*
 * Launches with the sound prompt answered by FIRE, opens the more-games dialog from row 2 and
 * confirms it. The test then checks that the emulator dropped the program, its loop flag is
 * cleared and the music player is released.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesConfirmTest {

    @Test
    public void confirmOnMoreGamesStopsTheMusicAndEndsTheProgram() throws InterruptedException {
        CMidlet midlet = Emulator.startOnList(Emulator.FIRE);
        Emulator.select(midlet, 2);
        Emulator.waitFor("more games", () -> MainMenuScreen.state == MainMenuScreen.STATE_MORE_GAMES);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the program to end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        assertFalse(midlet.gameView.running);
        assertNull(GameView.musicPlayer);
    }
}
