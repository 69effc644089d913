/*
 * Shows a three-item menu and acts on the chosen item. paint redraws only when needsRedraw is set,
 * first refreshing the track label from sharedState.track. handleKey moves the selection, runs the
 * chosen action on FIRE and requests a redraw. tick counts idle ticks so that a menu left alone
 * navigates away. Item 0 calls navigate(3), item 1 cycles and saves the track, and item 2 calls
 * navigate(911).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen {
    
    private String labels[]; private int selected = 0, idleTicks;

    public MenuScreen() {
        labels = new String[]{ "назад", "трасса: Москва", "система" };
    }

    public final void reset() {
        needsRedraw = true;
        idleTicks = 0;
    }

    public final void paint(Graphics g) {
        if (!needsRedraw) {
            return;
        }
        needsRedraw = false;

        // track 0..3 picks the label. Any other value keeps the previous label.
        switch (sharedState.track) {
            case 0:
                labels[1] = "трасса: пустыня";
                break;
            case 1:
                labels[1] = "трасса: Москва";
                break;
            case 2:
                labels[1] = "трасса: Питер";
                break;
            case 3:
                labels[1] = "трасса: ночь";
                break;
        }
        Font font = g.getFont();
        // Each row is the font height plus 4 pixels. With a 14-pixel font the three items take 54
        // pixels, so on a 208-pixel screen the list starts at (208 - 54) / 2 = 77.
        int y, itemH = font.getHeight() + 4, totalH = labels.length * itemH;
        // Centre the list when it fits, otherwise scroll it around the selection
        if (totalH < height) {
            y = (height - totalH) / 2;
        } else {
            // Places the selected item's top edge at the middle of the screen.
            y = height / 2 - selected * itemH;
        }

        drawCentered(g);

        // The selected item swaps colours: a lighter fill, a white border, and black text instead
        // of white.
        for( int i=0; i<labels.length; i++ ) {
            g.setColor(0x6699ff);
            if (selected == i) {
                g.setColor(0x99ccff);
            }
            g.fillRect(10, y, width - 20, itemH - 2);
            g.setColor(0x000000);
            if (selected == i) {
                g.setColor(0xffffff);
            }
            g.drawRect(10, y, width - 20, itemH - 2);
            g.setColor(0xffffff);
            if (selected == i) {
                g.setColor(0x000000);
            }
            g.drawString(labels[i], width / 2, y + 1, Graphics.HCENTER | Graphics.TOP);
            y += itemH;
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case Canvas.UP:
                if (selected > 0) selected--;
                break;
            case Canvas.DOWN:
                if( selected < labels.length-1 ) selected++;
                break;
            case Canvas.FIRE:
            {
                // Each action returns early after resetting the idle count and requesting a
                // redraw; other keys reach the same reset below.
                switch (selected) {
                    case 0:
                        {
                            sharedState.navigate(3);
                            idleTicks = 0;
                            needsRedraw = true;
                            System.gc();
                            return;
                        }
                    case 1:
                        {
                            // Cycles track 0, 1, 2, 3, 0. The label follows on the next
                            // paint.
                            sharedState.track++;
                            if (sharedState.track > 3) {
                                sharedState.track = 0;
                            }
                            // Saves on every change so the new track persists at once.
                            sharedState.saveSettings();
                            idleTicks = 0;
                            needsRedraw = true;
                            System.gc();
                            return;
                        }
                    case 2:
                        {
                            sharedState.navigate(911);
                            idleTicks = 0;
                            needsRedraw = true;
                            System.gc();
                            return;
                        }
                }
            }
            break;
        }
        idleTicks = 0;
        needsRedraw = true;
        System.gc();
    }

    public final void tick() {
        idleTicks++;
        // Past 200 ticks, navigate(10) repeats on every tick until a key or reset clears
        // idleTicks.
        if (idleTicks > 200) {
            sharedState.navigate(10);
        }
    }
}
