import engine.common.text.PagedTextBox;
import engine.common.text.TextRenderer;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameView extends Canvas implements Runnable {

    // Shared state
    static GameView instance;
    static int screenWidth;
    static int screenHeight;
    static Random random = new Random();
    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static boolean menuReady = false;
    static byte saveMode = 0;
    static Player musicPlayer;

    // Scene codes
    static final byte SCENE_MENU = 0;
    static final byte SCENE_TITLE = 1;
    static final byte SCENE_GAME = 3;

    // Milliseconds between two frames
    static final int FRAME_TIME = 80;

    boolean hasExtraWords = false;
    PagedTextBox textBox = new PagedTextBox(font);
    int selectedSlot = 0;
    byte scene = SCENE_MENU;
    boolean running = true;
    MainMenuScreen mainMenu;
    GameScene gameScene;
    Image frameImage;
    Graphics frameGraphics;

    /**
     * The first screen is the main menu. A suite that marks itself a demo build (JAD attribute
     * Demo: true) opens it on the copyright notice instead of the sound prompt.
     */
    public GameView(CMidlet midlet) {
        setFullScreenMode(true);
        instance = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Each frame is rendered into this off-screen image; paint only copies it to the screen.
        frameImage = Image.createImage(screenWidth, screenHeight);
        frameGraphics = frameImage.getGraphics();
        frameGraphics.setFont(font);
        saveMode = 2;
        mainMenu = new MainMenuScreen();
        mainMenu.enter(this, midlet);
        if (MainMenuScreen.state == MainMenuScreen.STATE_MENU_ENTRY && "true".equals(midlet.getAppProperty("Demo"))) {
            MainMenuScreen.state = MainMenuScreen.STATE_COPYRIGHT;
        }
    }

    public void run() {
        while (running) {
            long frameStart = System.currentTimeMillis();
            // keyPressed and keyReleased lock this same object, so a key is never handled in the
            // middle of a frame's rendering.
            synchronized (this) {
                // Tells waiting code that the loop has started and rendered under the lock at
                // least once.
                menuReady = true;
                if (scene == SCENE_GAME) {
                    gameScene.render(frameGraphics);
                } else {
                    mainMenu.render(frameGraphics);
                }
            }
            // Runs outside this lock; updateMusic holds the class lock instead, which it shares
            // with the call from exit.
            updateMusic();
            repaint();
            // Sleeps what is left of the 80 ms: a 30 ms frame sleeps 50, a 90 ms frame still
            // sleeps 1.
            long rest = FRAME_TIME - (System.currentTimeMillis() - frameStart);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException ex) {
                // An interrupt ends the loop.
                running = false;
            }
        }
    }

    protected void paint(Graphics graphics) {
        graphics.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A key with a game action reaches the menu as that action (UP 1, LEFT 2, RIGHT 5, DOWN 6,
     * FIRE 8), any other key as its key code.
     */
    protected synchronized void keyPressed(int keyCode) {
        // In the game scene keys are not passed on here.
        if (scene != SCENE_GAME) {
            mainMenu.handleKey(toMenuKey(keyCode));
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        if (scene != SCENE_GAME) {
            mainMenu.onKeyReleased(toMenuKey(keyCode));
        }
    }

    private int toMenuKey(int keyCode) {
        // getGameAction gives 0 for a key without a game action.
        int action = getGameAction(keyCode);
        return action != 0 ? action : keyCode;
    }

    /**
     * Scene 1 is the title, reached when the intro ends; the menu stays. Scene 3 is the game: the
     * menu is stopped and disposed, and the game scene takes its place.
     */
    public void enterScene(int scene) {
        if (scene == SCENE_GAME) {
            // The intro is stopped before the menu is disposed, and gameScene exists before scene
            // reads SCENE_GAME, which run checks each frame.
            mainMenu.stopIntro();
            mainMenu.dispose();
            mainMenu = null;
            gameScene = new GameScene();
        }
        this.scene = (byte) scene;
    }

    public static void switchScene(byte scene) {
        instance.enterScene(scene);
    }

    /**
     * Keeps the looped music playing while ResourceUtil.musicOn is true and stops it when not.
     */
    static synchronized void updateMusic() {
        try {
            // A failing createPlayer leaves musicPlayer null, so the next call tries again.
            if (ResourceUtil.musicOn && musicPlayer == null) {
                musicPlayer = Manager.createPlayer(GameView.class.getResourceAsStream("/" + ResourceUtil.musicName), "audio/midi");
                // A loop count of -1 repeats the track without end.
                musicPlayer.setLoopCount(-1);
                musicPlayer.start();
            } else if (!ResourceUtil.musicOn && musicPlayer != null) {
                musicPlayer.close();
                musicPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void drawBackdrop(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
    }

    // Soft-key labels along the bottom of the given rectangle: left 确定, right 返回
    public void drawBorder(Graphics graphics, int x, int y, int width, int height) {
        drawSoftKeys(graphics, x, y, width, height, "确定", "返回");
    }

    public void drawOverlay(Graphics graphics, int x, int y, int width, int height) {
        drawSoftKeys(graphics, x, y, width, height, null, "返回");
    }

    // On the copyright page the back key exits, so the right label reads 退出.
    public void drawFooter(Graphics graphics, int x, int y, int width, int height) {
        drawSoftKeys(graphics, x, y, width, height, "确定", "退出");
    }

    static void drawSoftKeys(Graphics graphics, int x, int y, int width, int height, String left, String right) {
        // Labels sit 8 pixels in from the sides and 8 above the bottom: a 320-high rectangle at y
        // 0 with a 16-pixel font puts them at y 296.
        int labelY = y + height - 8 - font.getHeight();
        if (left != null) {
            TextRenderer.drawText(graphics, left, x + 8, labelY, 11839357, 2300690, Graphics.TOP | Graphics.LEFT);
        }
        TextRenderer.drawText(graphics, right, x + width - 8, labelY, 11839357, 2300690, Graphics.TOP | Graphics.RIGHT);
    }
}
