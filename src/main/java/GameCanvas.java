import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// GameCanvas - draws the current screen through an offscreen buffer and hands it keys and taps.
public class GameCanvas extends Canvas implements Runnable {

    public final void start(MIDlet midlet) {

    	// Инициализируем общее состояние

        state.midlet =midlet;
        // The size is stored in GameState before init(), so screens built there copy the real
        // dimensions.
        state.display= Display.getDisplay(state.midlet);
		this.width = getWidth();
		this.height = getHeight();

        state.screenWidth=this.width;
        state.screenHeight=this.height;

		state.display.isColor();  // colors support

        state.imageLoader.game=this.state;



		// initialize offscreen buffer
        this.buffer = Image.createImage( this.width, this.height);

        // Runs after the offscreen buffer exists and before the frame thread starts, so the first
        // screen is set before this loop requests any repaint.
        this.init();

		// start animation thread
		Thread t = new Thread(this);


		t.start();

    }

    public void init(){}

    /**
     * Frame loop aiming at 50 ms per cycle, about 20 frames per second. Example: a 12 ms cycle
     * sleeps 38 ms, while a cycle of 50 ms or more sleeps 1 ms. The loop never ends.
     */
    public final void run() {
        while (true) {
            long cycleStartTime = System.currentTimeMillis();
            long sleepTime;
            // repaint only requests a paint, which runs later on the UI thread, so the measured
            // time does not include drawing.
            repaint();
            sleepTime = 50L
                       - (System.currentTimeMillis() - cycleStartTime);
            if (sleepTime < 0) { sleepTime = 1; }
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ie) { }
        }
    }

//********************************

    // perform painting on an off-screen buffer
	public final void paint(Graphics g) {
		// Screens draw into the offscreen image, which keeps its content between frames. A screen
		// that skips drawing leaves the last frame shown.
		Graphics offscreenGfx = g;

		if (this.buffer != null)
			offscreenGfx = this.buffer.getGraphics();
		if (this.screen != null) {
			this.screen.paint(offscreenGfx);
		} else {
			// clear screen with primary color
			g.setColor(0xff0000);
			g.fillRect(0, 0, this.width, this.height);

			// display placeholder title
			g.setColor(0x000000);
			g.drawString("Gfx Manager", this.width / 2, this.height / 2,
					Graphics.HCENTER | Graphics.TOP);
		}

		// dump offscreen buffer to screen
		if (this.buffer != null)
			g.drawImage(this.buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Ticks advance once per painted frame, so screen timing follows the paint rate rather
		// than the loop.
		if (this.screen != null)
			this.screen.tick();
	}

	// Мы будем использовать интуитивно понятную матрицу управления
	// с дополнительными клавишами на случай отсутствия
	// дополнительных кнопок навигации
	//
	/* эмуляция клавиатуры:
	*	2 - вверх
	*	4 - влево
	*	6 - вправо
	*	8 - вниз
	*	5 - действие
	*	1, 3, 7, 9 - диагонали
	*/

	public final void dispatchAction(int action) {

		// клавиша # — возврат в главное меню
 		if (action == KEY_POUND){
	        // # goes to the main menu before the current screen sees it.
	        this.state.navigate(3);
	        return;
 		}

		// Передаём действие текущему экрану
		if (this.screen!=null) {
			this.screen.handleKey(action);

		}

    }

	public final void keyPressed(int keyCode) {
        // Device game actions are checked first, so a number key that the device maps to a game
        // action never reaches the second switch.
        int gameAction=getGameAction(keyCode);
		switch (gameAction) {
			case UP: dispatchAction (UP); return;
	    	case RIGHT: dispatchAction (RIGHT); return;
			case FIRE: dispatchAction (FIRE); return;
	        case LEFT: dispatchAction (LEFT); return;
		    case DOWN: dispatchAction (DOWN); return;
		    default: break;
		}
		switch (keyCode) {
			case KEY_POUND: dispatchAction (KEY_POUND); break;
			case KEY_STAR:  dispatchAction (KEY_STAR); return;
	        // Комбинации направлений из NumPad
	        case KEY_NUM2:  dispatchAction (UP); return;
	        case KEY_NUM4:  dispatchAction (LEFT); return;
	        case KEY_NUM5:  dispatchAction (FIRE); return;
	        case KEY_NUM6: dispatchAction (RIGHT); return;
	        case KEY_NUM8: dispatchAction (DOWN); return;
	        // Diagonals are sent as two separate actions, so the screen handles each move in turn.
	        case KEY_NUM7: // down & left
	                	dispatchAction (DOWN);
	                	dispatchAction (LEFT);
	                	break;
	        case KEY_NUM9: // down & right
	                	dispatchAction (DOWN);
	                	dispatchAction (RIGHT);
	                	break;

	        case KEY_NUM1: // up & left
	                	dispatchAction (UP);
	                	dispatchAction (LEFT);
	                	break;
	        case KEY_NUM3: // up & right
	                	dispatchAction (UP);
	                	dispatchAction (RIGHT);
	                	break;
	        case KEY_NUM0:  dispatchAction(KEY_NUM0); return;
	        default: break;
		}
	}

	public final void keyReleased(int keyCode) {
        getGameAction(keyCode);
	}



    // Метод нажатия на экран
    public final void pointerPressed(int x,int y){
        if(this.screen!=null) {
          this.screen.pointerPressed(x,y);
        }
	}








	// ===============
	// *** Fields ****
	// ===============
	public int width, height;
	private Image buffer;

	public Screen screen =null;

    public GameState state = GameState.getInstance();

}
