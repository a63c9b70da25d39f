package engine.common.storage;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStorage {

    // What readSlot gives when there is no save: a first byte of -1
    static final byte[] NO_SAVE = {-1};

    /**
     * Returns the given record of the slot's record store, "slot" followed by the slot number, or
     * NO_SAVE when the store or the record does not exist.
     */
    public static byte[] readSlot(byte slot, int record) {
        RecordStore store = null;
        try {
            // With false a missing store throws instead of being created, which gives NO_SAVE.
            store = RecordStore.openRecordStore("slot" + slot, false);
            return store.getRecord(record);
        } catch (RecordStoreException ex) {
            return NO_SAVE;
        } finally {
            // Closed on every path, also after the record has been returned.
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
