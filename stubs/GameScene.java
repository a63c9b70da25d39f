import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game scene, which is not part of this program. It only shows whether the menu
 * started it as a new game or to continue the save (GameSettings.autoStart).
 */
public class GameScene {

    boolean continued = GameSettings.autoStart;

    public void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
        graphics.setColor(16777215);
        graphics.drawString(continued ? "游戏场景：继续存档" : "游戏场景：新游戏", GameView.screenWidth / 2, GameView.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
    }
}
