/*
 * Checks that confirming the sound prompt with FIRE starts the looped music, that the intro shows
 * both the stage's white streaks and the white flash before it reaches the title, and that leaving
 * the title for the main list frees the flash player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import org.junit.Test;

public class IntroTest {

    /**
     * Set inside the waitFor condition, which reruns every 20 ms, so they record whether each
     * sight appeared on any sampled frame.
     */
    boolean sawStage = false;
    boolean sawWhiteFlash = false;

    @Test
    public void confirmedPromptPlaysMusicAndTheIntroRunsToTheTitle() throws InterruptedException {
        CMidlet midlet = Emulator.start();
        Emulator.answerSoundPrompt(Emulator.FIRE);
        assertTrue(ResourceUtil.musicOn);
        Emulator.waitFor("the music", () -> GameView.musicPlayer != null && GameView.musicPlayer.getState() == Player.STARTED);
        // The stage's streaks are the only white between frames 229 and 269; from 270 the
        // white flash covers the screen.
        int[] pixels = new int[240 * 320];
        Emulator.waitFor("the title", () -> {
            FlashPlayer flash = midlet.gameView.mainMenu.flashPlayer;
            midlet.gameView.frameImage.getRGB(pixels, 0, 240, 0, 0, 240, 320);
            if (flash.getFrame() > 229 && flash.getFrame() <= 269) {
                for (int index = 0; index < pixels.length; ++index) {
                    sawStage |= (pixels[index] & 0xFFFFFF) == 0xFFFFFF;
                }
            }
            // The centre pixel, (120, 160), counts as flash when every colour channel is at least
            // 0xE0.
            sawWhiteFlash |= (pixels[160 * 240 + 120] & 0xE0E0E0) == 0xE0E0E0;
            return MainMenuScreen.state == MainMenuScreen.STATE_TITLE;
        });
        assertTrue(sawStage);
        assertTrue(sawWhiteFlash);
        assertEquals(GameView.SCENE_TITLE, midlet.gameView.scene);
        Emulator.press(Emulator.DOWN);
        Emulator.waitFor("the main list", () -> MainMenuScreen.state == MainMenuScreen.STATE_MAIN_LIST);
        assertNull(midlet.gameView.mainMenu.flashPlayer);
    }
}
