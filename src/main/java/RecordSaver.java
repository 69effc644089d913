/*
 * Saves data as the only record in a fixed record store. saveToStore deletes the store, reopens it
 * with creation enabled, serialises writeData's output into a byte array and adds that as one
 * record. Subclasses override writeData to choose the content; this base version writes the int 0
 * and a short string.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordSaver extends CoreHolder {
    public static void deleteStore() {
        try {
            // Any failure, such as the store not existing yet, is ignored.
            RecordStore.deleteRecordStore("3DR.Virazh");
        } catch (RecordStoreException e) {
        }
    }

    public void writeData(DataOutputStream d) {
        try {
            d.writeInt(0);
            d.writeUTF("zero");
        } catch (IOException e) {
        }
    }

    // Replaces the whole store with a single record built by writeData
    public final boolean saveToStore() {
        deleteStore();
        try {
            RecordStore rs = RecordStore.openRecordStore("3DR.Virazh", true);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bo);
            try {
                writeData(d);
                d.close();
                bo.close();
            } catch (IOException e) {
            }
            // An IOException while writing is ignored, so whatever bytes were written are still
            // stored.
            byte[] buffer = bo.toByteArray();
            try {
                rs.addRecord(buffer, 0, buffer.length);
            } finally {
                // The store is closed even if addRecord throws, and a RecordStoreException from
                // any step makes the method return false.
                rs.closeRecordStore();
            }
            return true;
        } catch (RecordStoreException e) {
        }
        return false;
    }

}
