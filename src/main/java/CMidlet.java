import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMidlet extends MIDlet {

    GameView gameView;

    protected void startApp() {
        // startApp runs again after a pause, so the one GameView is created only the first time.
        if (gameView == null) {
            gameView = new GameView(this);
            new Thread(gameView).start();
        }
        Display.getDisplay(this).setCurrent(gameView);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Ends GameView.run's loop once the frame it is on has finished.
        gameView.running = false;
    }

    /**
     * Stops the music and ends the MIDlet.
     */
    public void exit() {
        // Switching musicOn off first lets updateMusic close the player before the MIDlet is gone.
        ResourceUtil.musicOn = false;
        GameView.updateMusic();
        destroyApp(true);
        notifyDestroyed();
    }
}
