import javax.microedition.lcdui.Graphics;

/**
 * The intro's effect, drawn in code: light streaks that sweep across the screen from left to
 * right, streak n moving n times the pace.
 */
public class IntroStage {

    // Pixels a streak moves in one step
    static int speed = 1;
    // Number of streaks, their thickness, their length, and steps taken each frame
    static byte streaks;
    static byte thickness;
    static short length;
    static byte step;
    static int offsetX;
    static int offsetY;
    static int progress = 0;
    static boolean running = false;

    public static void setSpeed(int pace) {
        speed = pace;
    }

    public static void setup(byte streakCount, byte streakThickness, short streakLength, byte stepsPerFrame, int x, int y) {
        streaks = streakCount;
        thickness = streakThickness;
        length = streakLength;
        step = stepsPerFrame;
        offsetX = x;
        offsetY = y;
    }

    public static void start() {
        progress = 0;
        running = true;
    }

    public static void stop() {
        running = false;
    }

    /**
     * While running, draws the streaks at the offset from (x, y) and moves them on.
     */
    public static void draw(Graphics graphics, int x, int y) {
        if (!running) {
            return;
        }
        graphics.setColor(16777215);
        for (int index = 1; index <= streaks; ++index) {
            // Before the offsets x runs from -length, wholly off the left edge, to screenWidth - 1
            // and then wraps. Width 240, length 40, progress 100, streak 2: 200 % 280 - 40 = 160.
            int streakX = x + offsetX + progress * index % (GameView.screenWidth + length) - length;
            // Streaks split the height evenly: 3 streaks on 320 pixels sit at 80, 160 and 240.
            int streakY = y + offsetY + GameView.screenHeight * index / (streaks + 1);
            graphics.fillRect(streakX, streakY, length, thickness);
        }
        // Advances the pace by speed * step each frame; streak n moves n times that.
        progress += speed * step;
    }
}
