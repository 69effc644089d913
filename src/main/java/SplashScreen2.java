/*
 * Plays the opening sequence by tick count. The first paint draws a black title screen with the
 * first logo and two captions, and since that clears needsRedraw, the buffer keeps it until tick
 * 40. At tick 40 a second logo loads and a white screen is shown. From tick 41 a caption grows
 * under it, 10 percent per tick, and at tick 100 the loading screen (code 1) takes over.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen2 extends Screen {

   	public SplashScreen2() {
        try {logo = Image.createImage("/pf.png");} catch (IOException exip) {}
    }


    public final void paint(Graphics g) {
         if (needsRedraw==true) {
             // Only the first paint takes this branch. Nothing sets needsRedraw again until tick
             // 40, and by then ticks is past 10.
             if (ticks < 10) { // Первый экран: логотип и надписи

                drawTitleScreen(g);
                needsRedraw=false;

             } else {
                drawLogoScreen(g); // Второй экран: логотип на белом фоне

                // This branch never clears needsRedraw, so from tick 40 the screen is repainted on
                // every frame and the caption grows.
                drawProgressBar(g);
             }
         }
    }

    private void drawProgressBar(Graphics g) {
        final String text = "WAP.STUDIO.EXAMPLE";
        int fontHeight = g.getFont().getHeight();
        int centerX = super.width/2;
        int bottomY =
            super.height - fontHeight - 5;

        // 10 percent per tick: tick 45 gives 50 percent, which is 9 of 18 characters. Before tick
        // 41 nothing is drawn.
        int percent = (ticks - 40) * 10;
        if (percent > 100) { percent = 100; }
        int charCount = text.length() * percent / 100;

        if (charCount <= 0) {return;}

        String visibleText = text.substring(0, charCount);


        g.setColor(0xff0000); // красный
        // A red band 4 pixels taller than the font is drawn across the full width, with a light
        // yellow band 2 pixels taller inside it behind the text.
        g.fillRect(0, bottomY - 2,
                   super.width , fontHeight + 4);
        g.setColor(0xffff99); // светло-жёлтый
        g.fillRect(0, bottomY - 1,
                   super.width , fontHeight + 2);

        g.setColor(0xff0000); // красный
        g.drawString(visibleText, centerX, bottomY, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawLogoScreen(Graphics g) {
        // Полностью закрашиваем фон
        g.setColor(0xffffff);
        g.fillRect(0, 0, super.width, super.height);

        // Рисуем логотип
        drawLogo(g);
    }

    private void drawTitleScreen(Graphics g) {
    	int fontHeight = g.getFont().getHeight();
        // Полностью закрашиваем фон
        g.setColor(0x000000); // BLACK
        g.fillRect(0, 0, super.width, super.height);

        // Рисуем логотип
        drawLogo(g);

        // Печатаем надписи сверху и снизу (по центру)
        g.setColor(0xffffff); // WHITE
        g.drawString("www.publisher.example", super.width / 2, 2,
                     Graphics.HCENTER | Graphics.TOP);
        g.drawString("тысячи java-игр",
                     super.width / 2, super.height - fontHeight - 2,
                      Graphics.HCENTER | Graphics.TOP);
    }

    private void drawLogo(Graphics g) {
        if (logo != null) {
            int xImg = (super.width - logo.getWidth()) / 2;
            int yImg = (super.height - logo.getHeight()) / 2;
            g.drawImage(logo, xImg, yImg, Graphics.LEFT | Graphics.TOP);
        }
    }

    public final void tick() {
        super.tick();

        if (ticks == 40) {

            // If the second image fails to load, logo stays null and drawLogo leaves the white
            // screen empty.
            logo = null;
            try {
                logo = Image.createImage("/3dr.png");
            }
            catch (IOException ioi) {}

            needsRedraw = true;
        }

        // At the run loop's 50 ms pace, this is about five seconds after the first frame.
        if (ticks == 100) {
            // Переходим к экрану загрузки
            sharedState.navigate(1);
        }
    }

    // Поля класса =============================
    private Image logo;

}
