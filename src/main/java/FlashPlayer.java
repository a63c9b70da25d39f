import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays a frame animation: a set of images and a frame table that places them.
 *
 * The frame table (SGflash.dat) is read with DataInputStream, big-endian: a short with the number
 * of frames, then for each frame a byte with the number of images it shows and, for each of
 * them, three shorts: the image's index, and x and y of the image's centre relative to the point
 * that draw is given.
 */
public class FlashPlayer {

    private Image[] images;
    // For each frame: index, x, y of each image it shows
    private short[][] frames;
    private int frame = 0;
    private boolean playing = false;

    /**
     * Loads the images prefix + 0 + ".png" to prefix + (count - 1) + ".png".
     */
    public void load(String prefix, int count) throws IOException {
        images = new Image[count];
        for (int index = 0; index < count; ++index) {
            // draw looks images up by the frame table's indexes, so every index there must be
            // below count.
            images[index] = Image.createImage(prefix + index + ".png");
        }
    }

    /**
     * Loads the frame table.
     */
    public void load(String name) throws IOException {
        InputStream stream = getClass().getResourceAsStream(name);
        if (stream == null) {
            throw new IOException(name + " not found");
        }
        DataInputStream input = new DataInputStream(stream);
        try {
            // The table is built in a local and assigned only once fully read, so a short or
            // broken file leaves the previous table in place.
            short[][] table = new short[input.readShort()][];
            for (int index = 0; index < table.length; ++index) {
                // Three shorts per image: a frame that shows 2 images holds 6 values.
                table[index] = new short[input.readByte() * 3];
                for (int value = 0; value < table[index].length; ++value) {
                    table[index][value] = input.readShort();
                }
            }
            frames = table;
        } finally {
            input.close();
        }
    }

    public void play() {
        frame = 0;
        playing = true;
    }

    /**
     * While playing, draws the current frame centred on (x, y) and moves to the next.
     */
    public void draw(Graphics graphics, int x, int y) {
        // Before play, after close or past the last frame nothing is drawn and frame stays where
        // it is.
        if (!playing || isFinished()) {
            return;
        }
        short[] parts = frames[frame];
        for (int index = 0; index < parts.length; index += 3) {
            graphics.drawImage(images[parts[index]], x + parts[index + 1], y + parts[index + 2], Graphics.HCENTER | Graphics.VCENTER);
        }
        // frame counts the frames drawn since play, which is what getFrame reports.
        ++frame;
    }

    public int getFrame() {
        return frame;
    }

    // True once the last frame has been drawn, and at once when nothing could be loaded
    public boolean isFinished() {
        return frames == null || images == null || frame >= frames.length;
    }

    public void close() {
        playing = false;
        images = null;
        frames = null;
    }
}
