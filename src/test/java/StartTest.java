/*
 * Follows start-up from the first splash through loading to the menu, checks that all 53 images
 * loaded, and checks that pausing and resuming keep the menu current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenLoadingThenTheMenuWithEveryImage() {
        // Uses launch, not start, because start would wait past the splash for the menu.
        Phone.launch();
        Phone.waitFor(SplashScreen2.class);
        // # is dropped while the splash and loading screens run
        Phone.key('#');
        // key returns only after the handler has run, so the menu must not be showing yet.
        assertFalse(Phone.screen() instanceof MainMenu);
        Phone.waitFor(LoadingScreen.class);
        Phone.waitFor(MainMenu.class);

        GameState state = Phone.state();
        assertNotNull(state.logoImage);
        assertEquals(53, state.imageLoader.getCount());
        Vector<?> images = (Vector<?>) Phone.field(state.imageLoader, "images");
        assertEquals(53, images.size());
        assertFalse(images.contains(null));

        MJ midlet = (MJ) state.midlet;
        Phone.onEventThread(midlet::pauseApp);
        Phone.onEventThread(midlet::startApp);
        assertSame(state.navigator, state.display.getCurrent());
        assertSame(MainMenu.class, Phone.screen().getClass());
    }

    @Test
    public void aCanvasWithNoScreenYetPaintsWithoutFailing() {
        Phone.start();
        // A new canvas paints onto a 176 by 176 image without throwing.
        new GameCanvas().paint(Image.createImage(176, 176).getGraphics());
    }
}
