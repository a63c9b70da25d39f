/*
 * Launches with the sound prompt answered by LEFT_SOFT and takes the first row's new-game prompt,
 * backing out once before confirming it. It then checks that the game scene started as a new game,
 * not a continued save, and that the menu was released.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void newGamePromptReturnsOnBackAndFireStartsTheGameAsANewGame() throws InterruptedException {
        CMidlet midlet = Emulator.startOnList(Emulator.LEFT_SOFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the new-game prompt", () -> MainMenuScreen.state == MainMenuScreen.STATE_NEW_GAME);
        Emulator.press(Emulator.RIGHT_SOFT);
        Emulator.waitFor("the main list", () -> MainMenuScreen.state == MainMenuScreen.STATE_MAIN_LIST);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the new-game prompt", () -> MainMenuScreen.state == MainMenuScreen.STATE_NEW_GAME);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the game scene", () -> midlet.gameView.scene == GameView.SCENE_GAME);
        assertFalse(GameSettings.autoStart);
        assertFalse(midlet.gameView.gameScene.continued);
        assertNull(midlet.gameView.mainMenu);
        // The disposed menu gets no more keys or frames.
        Emulator.press(Emulator.RIGHT_SOFT);
        Thread.sleep(200);
        // The state is static, so it keeps the value it had when the menu was disposed; an
        // unchanged value shows the back key reached nothing.
        assertEquals(MainMenuScreen.STATE_NEW_GAME, MainMenuScreen.state);
    }
}
