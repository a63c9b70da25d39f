import engine.common.text.TextRenderer;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

/**
 * The menu's panels, drawn in code: the sound prompt shown at first launch, and the two dialogs
 * of the main list, more games (code 7) and the exit prompt (code 12).
 */
public class MenuPanel {

    // Set by render once the sound prompt has closed
    public boolean finished = false;

    private int width;
    private int height;
    private int closeFrames;
    private int lineGap;
    private boolean answer;
    private boolean closing = false;
    private int framesLeft;

    /**
     * A sound prompt for a screen of width x height. It takes closeFrames frames to close, its
     * lines are lineGap apart, and answer is the answer until a key gives one.
     */
    public MenuPanel(int width, int height, int closeFrames, int lineGap, boolean answer) {
        this.width = width;
        this.height = height;
        this.closeFrames = closeFrames;
        this.lineGap = lineGap;
        this.answer = answer;
        // framesLeft counts down from closeFrames to 0 once closing starts.
        framesLeft = closeFrames;
    }

    /**
     * Returns true for a confirm key, false for the back key and the answer so far for any other
     * key. A confirm or back key also starts the panel closing.
     */
    public boolean handleKey(int key, int softKey, int backKey, int fireKey, int selectKey) {
        int choice = choose(key, softKey, backKey, fireKey, selectKey);
        // Any other key leaves the answer and the panel as they are.
        if (choice != -1) {
            answer = choice == 1;
            closing = true;
        }
        return answer;
    }

    /**
     * Draws the prompt; while closing it shrinks by one step a frame and then sets finished.
     */
    public void render(Graphics graphics) {
        // Counting down before drawing makes the first closing frame already one step smaller.
        if (closing && framesLeft > 0) {
            --framesLeft;
        }
        // With closeFrames 0 this always holds, so the division below is never reached.
        if (framesLeft == closeFrames) {
            drawDialog(graphics, "开启音乐？", "是", "否", width, height, lineGap);
        } else {
            // The height shrinks in proportion: lineGap 20, closeFrames 5 and 2 frames left give
            // 60 * 2 / 5 = 24.
            int panelHeight = lineGap * 3 * framesLeft / closeFrames;
            drawBox(graphics, 20, (height - panelHeight) / 2, width - 40, panelHeight);
        }
        finished = framesLeft == 0;
    }

    // The panel draws in code and holds no images, so there is nothing to free.
    public void release() {
    }

    /**
     * Draws the more-games panel over the backdrop.
     */
    public static void renderMoreGames(Graphics graphics) {
        drawDialog(graphics, "更多游戏", "确定", "返回", GameView.screenWidth, GameView.screenHeight, ResourceUtil.menuGap);
    }

    /**
     * Returns 0 for the back key, 1 for a confirm key and -1 for any other key. A confirm first
     * asks the phone to open the suite's MIDlet-Info-URL, when it names one.
     */
    public static int handleMoreGamesKey(int key, int softKey, int backKey, int fireKey, int selectKey, CMidlet midlet) {
        int result = choose(key, softKey, backKey, fireKey, selectKey);
        String url = midlet.getAppProperty("MIDlet-Info-URL");
        // The URL is opened only on confirm; if the phone cannot handle it the failure is only
        // printed and the result is still 1.
        if (result == 1 && url != null) {
            try {
                midlet.platformRequest(url);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Draws the exit prompt over the backdrop.
     */
    public static void renderExitPrompt(Graphics graphics) {
        drawDialog(graphics, "退出游戏？", "确定", "返回", GameView.screenWidth, GameView.screenHeight, ResourceUtil.menuGap);
    }

    /**
     * Returns 1 for a confirm key, 0 for the back key and -1 for any other key.
     */
    public static int handleExitPromptKey(int key, int softKey, int backKey, int fireKey, int selectKey, CMidlet midlet) {
        return choose(key, softKey, backKey, fireKey, selectKey);
    }

    private static int choose(int key, int softKey, int backKey, int fireKey, int selectKey) {
        // The soft key, FIRE and select all confirm.
        if (key == softKey || key == fireKey || key == selectKey) {
            return 1;
        }
        return key == backKey ? 0 : -1;
    }

    // A panel three lines of lineGap tall, centred on a screen of width x height, with the text
    // and the soft-key labels
    private static void drawDialog(Graphics graphics, String text, String left, String right, int width, int height, int lineGap) {
        int panelHeight = lineGap * 3;
        // A 20-pixel margin on each side, centred vertically.
        drawBox(graphics, 20, (height - panelHeight) / 2, width - 40, panelHeight);
        // The text's top sits half a line above the screen's centre.
        TextRenderer.drawText(graphics, text, width / 2, height / 2 - lineGap / 2, 11839357, 2300690, Graphics.TOP | Graphics.HCENTER);
        GameView.drawSoftKeys(graphics, 0, 0, width, height, left, right);
    }

    // A panel in the menu's colours: dark fill, light inner line, dark outline
    private static void drawBox(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(4206884);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(6113334);
        // drawRect covers width + 1 pixels, so width - 3 puts the inner line one pixel inside the
        // outline, and width - 1 below makes the outline exactly width wide.
        graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
        graphics.setColor(1117195);
        graphics.drawRect(x, y, width - 1, height - 1);
    }
}
