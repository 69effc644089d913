/*
 * Opens the options menu by navigating to screen 13, moves down one item and presses FIRE four
 * times; the track cycles 1, 2, 3, then back to 0.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void theTrackStepsAndEachStepSavesTheSettingsRecord() throws Exception {
        Phone.start();
        GameState state = Phone.state();
        Phone.onEventThread(() -> state.navigator.navigate(13));
        Phone.waitFor(MenuScreen.class);
        Phone.key('8');
        for (int track : new int[] {1, 2, 3, 0}) {
            Phone.key('5');
            assertEquals(track, state.track);

            // After each step the store holds one record: 11, the track, then 20 port and server
            // pairs matching serverConfig.
            RecordStore store = RecordStore.openRecordStore("3DR.Virazh", false);
            assertEquals(1, store.getNumRecords());
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.enumerateRecords(null, null, false).nextRecord()));
            store.closeRecordStore();
            assertEquals(11, in.readInt());
            assertEquals(track, in.readInt());
            for (int i = 0; i < 20; i++) {
                assertEquals(state.serverConfig.ports[i], in.readInt());
                assertEquals(state.serverConfig.servers[i], in.readUTF());
            }
        }
        // The last port must still read 4900 after the four saves.
        assertEquals(4900, state.serverConfig.ports[19]);
    }
}
