import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ResourceUtil {

    // Line spacing of the menu panels
    static int menuGap = 20;

    // Music: while musicOn is true, GameView keeps musicName playing
    static boolean musicOn = false;
    static String musicName;

    // drawCorner's transform codes: 0 as is, 1 flipped top to bottom, 2 mirrored left to right,
    // 3 both. One corner image placed with the four codes fills the four corners.
    static final int[] CORNER_TRANSFORMS = {Sprite.TRANS_NONE, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR, Sprite.TRANS_ROT180};

    /**
     * Reads an image from the jar root. A missing or broken image is printed and gives null.
     */
    public static Image loadImage(String name) {
        try {
            // Names are given without the leading slash.
            return Image.createImage("/" + name);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the result of nextInt() % 3, which lies in -2..2, into 0..2.
     */
    public static int pick(int value) {
        // Each of 0, 1 and 2 comes out about a third of the time, as -1 and 1, and -2 and 2, share
        // a value.
        return Math.abs(value);
    }

    /**
     * Fills the rectangle in the graphics' current colour at the given alpha, 0 clear to 255
     * opaque. One row of pixels is repeated down the whole height.
     */
    public static void fillRect(Graphics graphics, int x, int y, int width, int height, int alpha) {
        int[] row = new int[width];
        // getColor carries no alpha, so it goes in the top byte: alpha 128 with red 0xFF0000 gives
        // 0x80FF0000.
        int argb = alpha << 24 | graphics.getColor() & 0xFFFFFF;
        for (int index = 0; index < width; ++index) {
            row[index] = argb;
        }
        // A scanlength of 0 reads the same row again for every line, so the buffer is only width
        // long, not width x height.
        graphics.drawRGB(row, 0, 0, x, y, width, height, true);
    }

    /**
     * Draws the image with its top-left corner at (x, y), transformed by one of the
     * CORNER_TRANSFORMS codes.
     */
    public static void drawCorner(Image image, Graphics graphics, int transform, int x, int y) {
        // transform must be 0 to 3.
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), CORNER_TRANSFORMS[transform], x, y, Graphics.TOP | Graphics.LEFT);
    }
}
