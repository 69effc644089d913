/*
 * Runs the game as a MIDlet. The first startApp builds and starts the ScreenRouter, attaches the
 * menu command and registers this class as its listener. Every startApp, including a resume, makes
 * the canvas current. Pausing or destroying clears the display and requests garbage collection,
 * and the menu command calls the canvas's handleBack.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MJ extends MIDlet implements CommandListener {

    private Command cmdMenu = new Command("# - Меню", Command.SCREEN, 3);
    private ScreenRouter canvas = null;

    public final void startApp() {
        if (canvas == null) {
            canvas = new ScreenRouter();
            Display.getDisplay(this).isColor();
            canvas.start(this);
            canvas.addCommand(cmdMenu);
            canvas.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public final void pauseApp() {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == cmdMenu) {
            canvas.handleBack();
        }
    }

}
