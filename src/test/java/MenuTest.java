/*
 * Drives the main menu through keys and taps in the emulator: opening items, the wrapped and
 * scrolling rules and about text, the system info screen on *, and the ways back to the menu. Each
 * test first returns to the menu with #.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    @Before
    public void toTheMenu() {
        Phone.start();
        Phone.key('#');
        Phone.waitFor(MainMenu.class);
    }

    /**
     * Waits for a text screen, then for its phase field to reach 2, and only then returns its
     * lines field.
     */
    private static String[] wrappedText() {
        TextScreen text = Phone.waitFor(TextScreen.class);
        Phone.waitFor("the wrapped text", () -> (Integer) Phone.field(text, "phase") == 2);
        return (String[]) Phone.field(text, "lines");
    }

    @Test
    public void aTapOnAnItemOpensIt() {
        GameState state = Phone.state();
        // The middle item, правила, lies half the logo and its gap below the centre
        Phone.tap(state.screenWidth / 2, state.screenHeight / 2 + (state.logoImage.getHeight() + 10) / 2);
        assertEquals("Пасьянс Маджонг.", wrappedText()[0]);
    }

    @Test
    public void rulesAreWrappedToTheScreenAndScroll() {
        Phone.pick(3);
        String[] lines = wrappedText();
        assertEquals("", lines[1]);
        assertTrue(lines.length > 6);
        // Each line must fit in the screen width less 8 pixels, measured with the default font.
        for (String line : lines) {
            assertTrue(line, Font.getDefaultFont().stringWidth(line) <= Phone.state().screenWidth - 8);
        }
        Screen text = Phone.screen();
        // 8 scrolls down one line; a tap near the top left then scrolls back to 0.
        Phone.key('8');
        assertEquals(1, Phone.field(text, "scrollIndex"));
        Phone.tap(10, 10);
        assertEquals(0, Phone.field(text, "scrollIndex"));
        Phone.key('5');
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void aboutShowsTheDeveloperText() {
        Phone.pick(4);
        // The about text is checked line for line, so any change to its wrapping fails here.
        assertArrayEquals(new String[] {"Разработчик игры:", "Компания Studio", "WAP.STUDIO.EXAMPLE"}, wrappedText());
        Phone.key('5');
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void starOpensSystemInfo() {
        // lines[2] must report the canvas size held in GameState.
        Phone.key('*');
        SysInfoScreen info = Phone.waitFor(SysInfoScreen.class);
        String[] lines = (String[]) Phone.field(info, "lines");
        assertEquals("Screen: " + Phone.state().screenWidth + "x" + Phone.state().screenHeight, lines[2]);
        Phone.key('8');
        assertEquals(1, Phone.field(info, "scrollIndex"));
        Phone.key('5');
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void poundAndTheMenuCommandGoBackToTheMenu() {
        Phone.pick(3);
        Phone.waitFor(TextScreen.class);
        Phone.key('#');
        Phone.waitFor(MainMenu.class);
        Phone.pick(0);
        Phone.waitFor(PlayScreen.class);
        // handleBack is called on the event thread, as the menu command would call it.
        Phone.onEventThread(() -> Phone.state().navigator.handleBack());
        Phone.waitFor(MainMenu.class);
    }
}
