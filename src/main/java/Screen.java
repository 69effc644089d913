import javax.microedition.lcdui.Graphics;

/**
 * Base for all screens. GameCanvas calls paint and then tick once per painted frame, and
 * ScreenRouter calls reset each time the screen becomes current.
 */
public class Screen {
    // ========== Инициализация ==========

    public Screen(){
        // Width and height are copied once here, so a screen built before GameCanvas.start keeps
        // the 128x128 defaults.
        this.sharedState = GameState.getInstance();
        this.width = this.sharedState.screenWidth;
        this.height = this.sharedState.screenHeight;
    }


    public void reset() {
        // Сброс состяния экрана в исходное состояние
        this.needsRedraw = true;
        this.ticks=0;
    }


    // ========== Обработчики событий ==========

    public void handleKey(int keyCode) {
        // Обработка нажатия клавиш
    }

    public void pointerPressed(int x, int y) {
        // Обработка нажатия на экран
    }


    // ========== Рендеринг ==========

    public void paint(Graphics g) {
        // Отрисовка экрана
         g.setColor(0xffcc33);
         g.fillRect(0,0,width,height);
         g.setColor(0);
         g.drawString("Gfx Mode",width/2,height/2,Graphics.HCENTER|Graphics.TOP);
    }

    public void tick() {
        // Вызывается каждый тик для анимации
        ticks++;
    }



    // ========== Методы рисования и проверки ========

    public final void fillBackground(Graphics g) {
        // Закрашивает весь экран согласно теме
         g.setColor(0x6699ff);
         g.fillRect(0,0,width,height);
    }

    public final void drawCentered(Graphics g) {
        // Выравнивает логотип по центру экрана и закрашивает экран
        fillBackground(g);
        // logoImage stays null until LoadingScreen loads it. Until then only the background is
        // drawn.
        if (this.sharedState.logoImage!=null) {
             int x = (width-sharedState.logoImage.getWidth())/2;
             int y = (height-sharedState.logoImage.getHeight())/2;
             g.drawImage(sharedState.logoImage,x,y,Graphics.LEFT|Graphics.TOP);
        }
    }



    // ========== Поля класса ==========
    // Состояние экрана
    public int width;
    public int height;
    public int ticks = 0;

    // Глобальное состояние игры
    public GameState sharedState;
    public boolean needsRedraw = true;
}
