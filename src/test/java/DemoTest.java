import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DemoTest {

    @Test
    public void demoBuildOpensOnTheCopyrightPageThenTheImageSoundPrompt() throws InterruptedException {
        CMidlet midlet = Emulator.start("--propertiesjad", "demo.jad");
        Emulator.waitFor("the copyright page", () -> MainMenuScreen.state == MainMenuScreen.STATE_COPYRIGHT && !midlet.gameView.textBox.isIdle());
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the sound prompt", () -> MainMenuScreen.state == MainMenuScreen.STATE_SOUND_IMAGE_PROMPT);
        // Music stays off until the prompt is answered.
        assertFalse(ResourceUtil.musicOn);
        Emulator.press(Emulator.LEFT_SOFT);
        Emulator.waitFor("the intro", () -> MainMenuScreen.state == MainMenuScreen.STATE_INTRO);
        assertTrue(ResourceUtil.musicOn);
    }
}
