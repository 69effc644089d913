import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts MJ once in MicroEmulator's headless mode and drives it through the canvas as the phone
 * would. Keys and taps run on the emulator's event thread, between its paints.
 */
final class Phone {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static boolean started;

    static GameState state() {
        return GameState.getInstance();
    }

    static Screen screen() {
        return state().navigator == null ? null : state().navigator.screen;
    }

    // Starts the MIDlet once, and says whether it did now; each test class runs in a JVM of its own
    static synchronized boolean launch() {
        if (started) {
            return false;
        }
        started = true;
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                synchronized (printed) {
                    printed.write(b);
                }
                console.write(b);
            }
        }, true));
        Thread t = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MJ"}));
        t.setDaemon(true);
        t.start();
        return true;
    }

    static void start() {
        if (launch()) {
            waitFor(MainMenu.class);
        }
    }

    static String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void key(int keyCode) {
        onEventThread(() -> state().navigator.keyPressed(keyCode));
    }

    static void tap(int x, int y) {
        onEventThread(() -> state().navigator.pointerPressed(x, y));
    }

    static void onEventThread(Runnable action) {
        boolean[] done = {false};
        state().display.callSerially(() -> {
            action.run();
            done[0] = true;
        });
        waitFor("the event thread", () -> done[0]);
    }

    static <T> T waitFor(Class<T> screenClass) {
        waitFor(screenClass.getName(), () -> screenClass.isInstance(screen()));
        return screenClass.cast(screen());
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // # back to the main menu, then the item picked by keys: up to the top, down to it, FIRE
    static void pick(int item) {
        start();
        key('#');
        waitFor(MainMenu.class);
        for (int i = 0; i < 6; i++) {
            key('2');
        }
        for (int i = 0; i < item; i++) {
            key('8');
        }
        key('5');
    }
}
