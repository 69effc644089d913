import java.io.DataOutputStream;
import java.io.IOException;

public final class SettingsWriter extends RecordSaver {
    public final void writeData(DataOutputStream d) {
        try {
            // Layout is the int 11, then track, then 20 port and server pairs in index order.
            // Write errors are ignored.
            d.writeInt(11);
            d.writeInt(core.track);
            for (int i = 0; i < 20; i++) {
                d.writeInt(core.serverConfig.ports[i]);
                d.writeUTF(core.serverConfig.servers[i]);
            }
        } catch (IOException e) {
        }
    }
}
