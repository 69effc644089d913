/*
 * Picks menu item 5 and waits for the console to show both notifyDestroyed and the built-in link.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoreGamesTest {
    @Test
    public void moreGamesOpensTheBuiltInLinkAndExits() {
        Phone.pick(5);
        Phone.waitFor("notifyDestroyed", () -> Phone.printed().contains("notifyDestroyed"));
        Phone.waitFor("the link", () -> Phone.printed().contains("http://moregames.example"));
    }
}
