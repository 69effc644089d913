import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MJ extends MIDlet implements CommandListener {

    private Command cmdMenu = new Command("# - Меню", Command.SCREEN, 3);
    private ScreenRouter gameForm = null;

    /**
     * Built only once; startApp runs again after every resume from pauseApp, and then it only
     * shows the existing screen.
     */
    public final void startApp() {
        if (gameForm == null) {
            gameForm = new ScreenRouter();
            Display.getDisplay(this).isColor();
            gameForm.start2(this);
            gameForm.addCommand(cmdMenu);
            gameForm.setCommandListener(this);
        }
        Display.getDisplay(this).setCurrent(gameForm);
    }

    public final void pauseApp() {
        // The display is cleared on pause, and the next startApp sets it again.
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == cmdMenu) {
            gameForm.handleBack();
        }
    }

}
