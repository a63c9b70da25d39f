/*
 * Checks that with a save in the record stores the main list starts on row 1, and FIRE there
 * reaches the game scene continuing the save.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import org.junit.Test;

public class ContinueTest {

    @Test
    public void withASaveTheCursorStartsOnContinueAndFireContinuesIt() throws Exception {
        // The record stores are files under a home of the test's own.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // SaveWriter runs first over the same file record stores, so the program finds what it
        // left.
        Emulator.run("SaveWriter", "--rms", "file");
        CMidlet midlet = Emulator.startOnList(Emulator.RIGHT_SOFT, "--rms", "file");
        assertEquals(1, midlet.gameView.mainMenu.selectedItem);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the game scene", () -> midlet.gameView.scene == GameView.SCENE_GAME);
        assertTrue(GameSettings.autoStart);
        assertTrue(midlet.gameView.gameScene.continued);
    }
}
