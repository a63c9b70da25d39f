/**
 * Static flags handed from the main menu to the game scene.
 */
public class GameSettings {

    // Set by the main menu before it switches to the game scene: true when the game continues the
    // save, false for a new game.
    static boolean autoStart = false;
}
