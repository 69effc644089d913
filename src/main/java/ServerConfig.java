/**
 * Fills 20 server slots with one host string and ports of 3000 plus 100 per index, so slot 19 gets
 * 4900.
 */
public final class ServerConfig extends CoreHolder {
    public String[] servers = new String[20];
    public int[] ports = new int[20];

    public ServerConfig() {
        for (int i = 0; i < 20; i++) {
            servers[i] = "WAP.GAMES.EXAMPLE";
            ports[i] = 3000 + i * 100;
        }
    }
}
