import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Created once at class load. Every screen and the canvas share this instance.
 */
public final class GameState {


    // Ссылка на MIDlet для работы с аплетом

    public MIDlet midlet;

    // Ссылка на Display для работы с экраном
    public Display display;

    // Навигатор экранов

    public ScreenRouter navigator;


    // Параметры экрана мобильного устройства
    public int screenWidth=128;
    /**
     * These defaults apply until GameCanvas.start stores the real canvas size.
     */
    public int screenHeight=128;

    // Состояние игры
    public boolean paused = false;
    public boolean inGame = false;


    // Работа с генератором случайных чисел
    public Scheduler scheduler = new Scheduler();

    // Загрузчик изображений
    public ImageLoader imageLoader = new ImageLoader();

    // Основные элементы игры

    public SettingsWriter settings = null;

    public ServerConfig serverConfig = null;

    //Логотип
    public Image logoImage = null;

    // Буфер экрана
    public Image backBuffer = null;

    public int track = 0;

    // Курсор
    public int cursorX, cursorY;

    //Логика игры
    public Level grid = null;

    //Отрисовка игры
	public FieldView boardRenderer = null;


    // Таблица синусов 0..90 градусов, значения умножены на 1000
    private static final int[] sinTable = {
        0, 17, 35, 52, 70, 87, 105, 122, 139, 156, 174, 191, 208, 225, 242, 259,
		276, 292, 309, 326, 342, 358, 375, 391, 407, 423, 438, 454, 469, 485, 500,
		515, 530, 545, 559, 574, 588, 602, 616, 629, 643, 656, 669, 682, 695, 707,
		719, 731, 743, 755, 766, 777, 788, 799, 809, 819, 829, 839, 848, 857, 866,
		875, 883, 891, 899, 906, 914, 921, 927, 934, 940, 946, 951, 956, 961, 966,
		970, 974, 978, 982, 985, 988, 990, 993, 995, 996, 998, 999, 999, 1000,
		1000 };

    // Инстанс класса. Паттерн "Singleton".
    // Включает:
    //   1. наличие закрытого конструктора;
    //   2. наличие поля, хранящего собственный экземпляр класса.
    private static GameState instance = new GameState();

    // Приватный конструктор
    private GameState() { }


    // Функция, возвращающая единственный экземпляр класса
    public static GameState getInstance() {
        return instance;
    }


    // Создание экземпляров игры
    public final void initGame() {
        // Called from navigate(2). The back buffer matches the screen because start has already
        // set screenWidth and screenHeight.
        settings = new SettingsWriter();
        serverConfig = new ServerConfig();
        grid = new Level();
    	boardRenderer = new FieldView();
    	backBuffer = Image.createImage(screenWidth, screenHeight);
    }




    public final void saveSettings() {
        settings.saveToStore();
    }

    // Логирование ошибок
    public static void log (String msg) {
        System.out.println(msg);
    }

    // Методы для переходов между экранами
    public final void navigate(int screenType) {
        // navigator is null until ScreenRouter.init runs.
        this.navigator.navigate(screenType);
    }

    // Синус угла в градусах (0..360), умноженный на 1000
    public static int scaledSin(int angle) {
        // The table covers 0..90, and the other quadrants mirror it. Example: 150 gives table[30]
        // = 500, 210 gives -500 and 330 gives -500. Angles below 0 or above 360 return 0 rather
        // than wrapping.
        if ((angle>=0)&&(angle<=90)) {return sinTable[angle];}
        if ((angle>90)&&(angle<=180)) {return sinTable[180-angle];}
        if ((angle>180)&&(angle<=270)) {return -sinTable[angle-180];}
        if ((angle>270)&&(angle<=360)) {return -sinTable[360-angle];}

        return 0;
    }
}
