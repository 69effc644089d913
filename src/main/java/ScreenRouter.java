/*
 * Maps numeric screen codes to screens. Each screen is created once and then reused, and setScreen
 * resets it every time it is shown. init runs from GameCanvas.start before the animation thread
 * starts: it registers this router in GameState and makes the two-step splash the first screen.
 * Codes 30 to 32 load levels 1 to 3 into the shared grid before showing the play screen.
 */
import javax.microedition.lcdui.Canvas;

public final class ScreenRouter extends GameCanvas {
    public final void init() {
    	super.state.navigator = this;

        // Назначаем канвасу первоначальный экран
        splashScreen = new SplashScreen2();
        super.screen = splashScreen;
    }

    /**
     * While in a game, this marks it paused and sends FIRE to the current screen. Otherwise it
     * opens the main menu.
     */
    public final void handleBack() {
        if (super.state.inGame) {super.state.paused=true;}
        if (super.state.paused) {
            super.dispatchAction(Canvas.FIRE); // Нажимаем на паузе в игру
        } else {
            navigate(3);    // По умолчанию в главное меню
        }
    }


    private void setScreen(Screen s) {
      s.reset();
      super.screen=s;
    }

    /**
     * The cursor is placed at column 15, row 8 before the grid loads. Reset then hands the new
     * grid to the play screen's cursor helper.
     */
    private void startLevel(int level){
        super.state.cursorX=15;
        super.state.cursorY=8;
        super.state.grid.load(level);
        if (this.gameScreen==null) {this.gameScreen = new PlayScreen();}
        setScreen(gameScreen);
    }


    // Методы для переходов между экранами
    public final void navigate(int screenType) {
    switch (screenType) {
    case 0: // выход
        super.state.midlet.notifyDestroyed();
        break;

    case 1: // загрузка
        if (this.loadingScreen==null) {this.loadingScreen = new LoadingScreen();}
        setScreen(loadingScreen);
        break;

    case 2: // старт игры
        super.state.initGame();
        super.state.inGame = true;
        if (this.menuScreen==null) {this.menuScreen = new MainMenu();}
        setScreen(menuScreen);
        break;

    case 3: // главное меню
        // Ignoring code 3 here keeps the pound key from leaving the splash or loading screens
        // before loading ends.
        if(screen==loadingScreen||screen==splashScreen) {
           break;
        } else {
            if (this.menuScreen==null) {this.menuScreen = new MainMenu();}
            setScreen(menuScreen);
            break;
        }

    case 13:
        if (optionsScreen==null) {optionsScreen = new MenuScreen();}
        setScreen(optionsScreen);
        break;

    case 14: // текст по умолчанию
        if (textScreen==null) {textScreen = new TextScreen();}
        // Codes 14 and 16 share one TextScreen, so its text has to be set before each showing.
        textScreen.setDefaultText();
        setScreen(textScreen);
        break;

    case 16: // о разработчике
        if (textScreen==null) {textScreen = new TextScreen();}

        String text = "Разработчик игры:#Компания Studio#WAP.STUDIO.EXAMPLE";

        textScreen.setText(text);
        setScreen(textScreen);
        break;

    case 911:
        if (sysInfoScreen==null) {sysInfoScreen = new SysInfoScreen();}
        setScreen(sysInfoScreen);
        break;

    case 97:
        break;

    case 30:
    	startLevel(1);
    	break;

    case 31:
    	startLevel(2);
    	break;

    case 32:
    	startLevel(3);
    	break;

    case 28:
    // Code 28 reuses a single SplashScreen as the win screen.
    if (winScreen==null) {winScreen = new SplashScreen();}
        setScreen(winScreen);
        break;

    }
}

  // Поля класа =============================



  	private SplashScreen2 splashScreen = null;
    private LoadingScreen loadingScreen;
    private MainMenu menuScreen = null;
    private TextScreen textScreen = null;
    private SysInfoScreen sysInfoScreen = null;
    private MenuScreen optionsScreen = null;
    private PlayScreen gameScreen = null;
    private SplashScreen winScreen = null;

}
