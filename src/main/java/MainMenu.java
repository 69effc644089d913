/*
 * Draws the seven-item main menu, with the logo above it when there is room, and moves the focus
 * by keys or taps. After a choice it waits a few ticks, then asks the navigator for the matching
 * screen. Painting happens only while needsRedraw is set, and reset and both input handlers set
 * it. Paint also stores the first item's top and the item height, so pointerPressed can turn a
 * tap's y into an item index. Once selected is true, keys and taps are ignored until reset clears
 * it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends Screen{

    /**
     * The router's setScreen calls this every time the menu is shown, so a choice made earlier
     * does not block input.
     */
    public final void reset() {
        this.needsRedraw = true;
        this.idleTicks = 0;
        this.selected = false;

    }


    // Рисуем меню с выбранным пунктом в фокусе
    private void drawItemBox(Graphics g, int left, int top,
                     int width, int height, boolean focused) {
        // Тень рисуем, если пункт не нажат
        if ((!selected)||(!focused)) {
           // The shadow is drawn 2 pixels down and right of the box, and it is skipped for the
           // pressed item so that item looks pushed in.
           g.setColor(0x336699);
           g.fillRect(left+2, top+2, width-1, height-1);
        }

        g.setColor(0xffffff);
        if (selected&&focused) {
            g.setColor(0);
        }

        // The three overlapping fills leave a one-pixel light edge on the top and left and a dark
        // edge on the right and bottom around the inner fill. A pressed, focused item swaps the
        // two colours so it looks sunken.
        g.fillRect(left, top, width, height);
        g.setColor(0);
        if (selected&&focused) {
            g.setColor(0xffffff);
        }
        g.fillRect(left+1, top+1,width - 1, height - 1);

        g.setColor(0x6699ff);
        if (focused) {
            g.setColor(0x99ccff);
        }

        g.fillRect(left + 1, top + 1, width - 2, height - 2);
    }

    public final void paint(Graphics g) {
        if(needsRedraw==false) {return;}
        needsRedraw=false;

        int fontHeight = g.getFont().getHeight();

        // Параметры для отрисовки текста
        final int hgap = 2;

        // With a 12-pixel font, each item is 16 pixels tall, and the 7 items need 112 pixels.
        int itemHeight = fontHeight + 2 * hgap;
        int firstItemTop = 0;
        int titleTop = 0;

        // Вычисляем размеры блока, составленного из всех пунктов меню
        int menuHeight = menuItems.length * itemHeight;

        // Если меню помещается на экране...
        if (menuHeight < height) {
            // Центрируем меню по вертикали
            int firstItemTopCentered = (height - menuHeight) / 2;
            // This uses the logo that LoadingScreen's constructor loaded into the shared state.
            int titleHeight = sharedState.logoImage.getHeight();
            // Если логотип тоже поместится на экране
            titleTop = (height - menuHeight - titleHeight - 10) / 2;

            // Example: with a height of 320, a menu height of 112 and a logo 40 pixels tall,
            // titleTop is (320-112-50)/2 = 79. The centered menu top 104 is then moved down by 25
            // to 129, which leaves 10 pixels between the logo and the first item.
            if (titleTop < 6) {
                // Не помещается логотип
                titleTop = 0;
                // 6 — небольшой отступ между пунктами меню и логотипом
                firstItemTop = firstItemTopCentered;
            }
            else {
                // Логотип поместился, отодвигаем первый пункт меню ниже
                firstItemTop
                    = firstItemTopCentered + (titleHeight + 10) / 2;
            }
        }
        else {
            // Меню не помещается: выбранный пункт ставим в середину экрана
            firstItemTop = height / 2 - itemIndex * itemHeight;
        }


        // On a 128-pixel screen the menu starts at x 12 and is 104 pixels wide.
        int menuLeft = width / 10;
        menuWidth = width - menuLeft * 2;

        // Закрашиваем фон
        sharedState.boardRenderer.drawBackground(g);

        // Рисуем логотип, если есть место
        if (titleTop > 0) {
            int titleLeft = (width - sharedState.logoImage.getWidth()) / 2;
            g.drawImage(sharedState.logoImage, titleLeft, titleTop,
                        Graphics.LEFT | Graphics.TOP);
        }

        // Позиция выбранного пункта
        int currentItemTop = 0;
        // These are kept for pointerPressed, which needs the same layout that was last painted.
        this.firstItemTop = firstItemTop;
        this.itemHeight = itemHeight;

        // Рисуем все пункты
        int y = firstItemTop;
        for (int i = 0; i < menuItems.length; i++) {
            // Если пункт выбран, сдвигаем его вниз и вправо
            int shadow = 0;
            if (selected&&(itemIndex == i)) {
                shadow = 1;
            }
            // Рисуем рамку пункта
            drawItemBox(g, menuLeft, y, menuWidth, itemHeight - 2, itemIndex == i);

            // Plain items get white text, and the focused item gets black text on its lighter
            // fill.
            g.setColor(0xffffff);
            if(itemIndex==i){g.setColor(0);}
            // Рисуем текст с учетом тени
            g.drawString(menuItems[i], width/2 + shadow,
                         y + 1+ shadow,
                         Graphics.HCENTER|Graphics.TOP);
            // Запоминаем позицию выбранного пункта
            if (itemIndex == i) {
               currentItemTop = y;
            }

            y += itemHeight;
        }

        // Рисуем курсор рядом с отмеченным пунктом
        int cursorTop = currentItemTop + itemHeight * 2 / 3;
        // The cursor image sits at three quarters of the width and two thirds of the way down the
        // focused item. It shifts 1 pixel with the pressed item.
        int cursorLeft = width * 3 / 4;
        int shadow = 0;
        if (selected) {
            shadow=1;
        }
        g.drawImage(cursor, cursorLeft + shadow,cursorTop + shadow,
                    Graphics.LEFT | Graphics.TOP);
    }

    public final void pointerPressed(int x, int y) {
        // Отрабатываем однократное нажатие на экран
        if (selected) {return;}

        // With firstItemTop 8 and itemHeight 16, a tap at y 45 gives item 2. The y check is needed
        // because integer division truncates toward zero, so y 1 would also give 0.
        int k = (y - firstItemTop) / itemHeight;

        if ((y >= firstItemTop) && (k < menuItems.length)) {
            // Клик попал в пункт меню.
            itemIndex = k;
            selected = true;
            idleTicks = 0;
        }
        needsRedraw = true;
        System.gc();
    }

    public final void handleKey(int keyCode) {
        if (selected) {return;}
        // Up and down stop at the first and last item. Star opens the system-info screen through
        // code 911.
        switch (keyCode) {
        case Canvas.UP:
            if (itemIndex > 0) {
                itemIndex--;
            }
            break;
        case Canvas.DOWN:
            if (itemIndex < menuItems.length - 1) {
                itemIndex++;
            }
            break;
        case Canvas.FIRE:
            selected = true;
            idleTicks = 0;
            break;
        case Canvas.KEY_STAR:
            sharedState.navigate(911);
            break;
        }
        // Any key, even one not handled, restarts the idle count.
        idleTicks = 0;
        needsRedraw=true;
        System.gc();
    }

    public final void tick() {
        // Считаем тики бездействия
        idleTicks++;
        if (idleTicks > 200) {
            sharedState.navigate(10);
        }

        int k = sharedState.scheduler.nextInt(0, 1000);
        if (k == 1999) {
            sharedState.navigate(10);
        }
        // ====== доп задержка
        if (selected && idleTicks>2) {

        // The choice acts only once idleTicks passes 2, on the third tick after selection, so the
        // pressed item is painted before the screen changes.
        sharedState.inGame=false;
        // ========================

 	      	switch (itemIndex) {
 	        // Items 0 to 2 map to codes 30 to 32, which start levels 1 to 3. Items 3 and 4 show
 	        // the rules text and the developer text.
 	        case 0: sharedState.navigate(30); break;
  			case 1: sharedState.navigate(31); break;
  			case 2: sharedState.navigate(32); break;
  			case 3: sharedState.navigate(14); break;
            case 4: sharedState.navigate(16); break;
  			case 5:
  			    // ============================================
 	         	try {
                    String link = "http://moregames.example";
                    // A MenuLink application property replaces the default link. Once the request
                    // is made, code 0 closes the MIDlet.
                    String menuLinkParam = sharedState.midlet.getAppProperty("MenuLink");
                    if (menuLinkParam!=null) {link = menuLinkParam.trim();}
                    sharedState.midlet.platformRequest(link);
	            }
                catch (IOException e) {}

  				sharedState.navigate(0);
  				// ===========================================
			  	break;
            case 6: sharedState.navigate(0); break;

           }
        }
    }

    // Поля класса ======================
    private int firstItemTop;
    /**
     * The order of these labels must match the indices in tick's switch.
     */
    private String[] menuItems = {
        "классика","башня","развалины","правила","о компании",
        "ещё игра","выход"};

    /**
     * This is looked up when the menu is first built. The router builds it only for code 2 or 3,
     * and code 3 is ignored while the splash or loading screen is current.
     */
    private Image cursor
        = sharedState.imageLoader.findImage("h");
    private int menuWidth;
    private int itemHeight;
    private int itemIndex=0;
    private int idleTicks = 0;
    private boolean selected;
}
