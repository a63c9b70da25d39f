import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

public class IntroTest {

    boolean sawWhiteFlash = false;

    @Test
    public void confirmedPromptPlaysMusicAndTheIntroRunsToTheTitle() throws InterruptedException {
        CMidlet midlet = Emulator.start();
        Emulator.answerSoundPrompt(Emulator.FIRE);
        assertTrue(ResourceUtil.musicOn);
        Emulator.waitFor("the music", () -> GameView.musicPlayer != null && GameView.musicPlayer.getState() == Player.STARTED);
        int[] pixel = new int[1];
        Emulator.waitFor("the title", () -> {
            midlet.gameView.frameImage.getRGB(pixel, 0, 1, 120, 160, 1, 1);
            sawWhiteFlash |= (pixel[0] & 0xE0E0E0) == 0xE0E0E0;
            return MainMenuScreen.state == MainMenuScreen.STATE_MAIN;
        });
        assertTrue(sawWhiteFlash);
        assertEquals(GameView.SCENE_TITLE, midlet.gameView.scene);
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("the main list", () -> MainMenuScreen.state == MainMenuScreen.STATE_LOADING);
        assertNull(midlet.gameView.mainMenu.flashPlayer);
    }
}
