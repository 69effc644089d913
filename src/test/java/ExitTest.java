/*
 * Picks the seventh main-menu item, then waits for notifyDestroyed in the console.
 */
import org.junit.Test;

public class ExitTest {
    @Test
    public void exitDestroysTheMidlet() {
        Phone.pick(6);
        Phone.waitFor("notifyDestroyed", () -> Phone.printed().contains("notifyDestroyed"));
    }
}
