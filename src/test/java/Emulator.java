import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator's Headless runner on a 240x320 screen, as the phone starts it,
 * and presses keys through the emulator's display. Each test class runs in a JVM of its own.
 */
class Emulator {

    // The key codes MicroEmulator gives the arrows, Enter and the soft keys
    static final int UP = -1;
    static final int DOWN = -2;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static void run(String midlet, String... options) {
        // The system class loader runs the MIDlet on the test's own classes, so the tests read the
        // same static fields.
        List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--resizableDevice", "240", "320"));
        args.addAll(Arrays.asList(options));
        // The MIDlet class name comes last, after the options.
        args.add(midlet);
        Headless.main(args.toArray(new String[0]));
    }

    static CMidlet start(String... options) {
        run("CMidlet", options);
        return (CMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the program, answers the sound prompt with the given key, skips the intro with FIRE
     * and leaves the title for the main list.
     */
    static CMidlet startOnList(int promptKey, String... options) throws InterruptedException {
        CMidlet midlet = start(options);
        answerSoundPrompt(promptKey);
        press(FIRE);
        waitFor("the title", () -> MainMenuScreen.state == MainMenuScreen.STATE_TITLE);
        press(FIRE);
        waitFor("the main list", () -> MainMenuScreen.state == MainMenuScreen.STATE_MAIN_LIST);
        return midlet;
    }

    static void answerSoundPrompt(int key) throws InterruptedException {
        // menuReady means the game loop has run, so the key reaches a running menu.
        waitFor("the sound prompt", () -> MainMenuScreen.state == MainMenuScreen.STATE_MENU_ENTRY && GameView.menuReady);
        press(key);
        waitFor("the intro", () -> MainMenuScreen.state == MainMenuScreen.STATE_INTRO);
    }

    // Moves the cursor down the main list to the given row.
    static void moveTo(CMidlet midlet, int row) throws InterruptedException {
        MainMenuScreen menu = midlet.gameView.mainMenu;
        while (menu.selectedItem != row) {
            // The expected row wraps to 0 after the last one.
            int next = (menu.selectedItem + 1) % menu.menuOrder.length;
            press(DOWN);
            // Waits for each step, so the next press cannot land before this one is handled.
            waitFor("row " + next, () -> menu.selectedItem == next);
        }
    }

    static void select(CMidlet midlet, int row) throws InterruptedException {
        moveTo(midlet, row);
        press(FIRE);
    }

    static void press(int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Pressed and released at once; the menu gets both events.
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
    }

    // Checks the condition between frames and keys, which GameView runs under its own lock.
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 seconds, polling every 20 ms.
        long deadline = System.currentTimeMillis() + 60000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static boolean holds(BooleanSupplier condition) {
        // The lock GameView holds while rendering and handling keys, so the condition never reads
        // a half-rendered frame.
        synchronized (GameView.instance) {
            return condition.getAsBoolean();
        }
    }
}
