import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stands for the game, which writes the saves: puts a save into record 1 of slot 1 and ends.
 */
public class SaveWriter extends MIDlet {

    protected void startApp() {
        try {
            // The store is created if it is absent; the first record added to a new store gets ID
            // 1.
            RecordStore store = RecordStore.openRecordStore("slot1", true);
            store.addRecord(new byte[]{1}, 0, 1);
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            throw new RuntimeException(ex);
        }
        // Ends the MIDlet once the save is written.
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
