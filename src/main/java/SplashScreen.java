/*
 * Draws the playing field with no tile highlighted and, over it, a row of eight bobbing images
 * centred on the screen; FIRE calls navigate(3). The constructor overwrites slot 6 after its loop,
 * so slots 0 to 5 hold o0 to o5, slot 6 holds o0 and slot 7 holds o6.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen {
    private Image[] orbImages = new Image[8];

    public SplashScreen() {
        for (int i = 0; i < 7; i++) {
            orbImages[i] = sharedState.imageLoader.findImage("o" + i);
        }
        orbImages[6] = sharedState.imageLoader.findImage("o0");
        orbImages[7] = sharedState.imageLoader.findImage("o6");
    }

    public final void paint(Graphics g) {
        sharedState.boardRenderer.drawField(g, sharedState.grid, -1, -1, -1);
        drawOrbs(g);
    }

    // Draws the images in a row, each bobbing on a phase-shifted sine wave
    private void drawOrbs(Graphics g) {
        int gap = 2;
        int totalWidth = gap * 7;
        for (int n = 0; n < 8; n++) {
            totalWidth += orbImages[n].getWidth();
        }
        int x = (width - totalWidth) / 2;
        for (int n = 0; n < 8; n++) {
            // Each image's sine phase is ticks * 8 plus 20 degrees per place counted from the
            // right, so at tick 0 the last image starts at angle 0 and the first at 140. The sine
            // value is divided by 50, and every image is centred on the first image's height.
            int y = (height - orbImages[0].getHeight()) / 2 + GameState.scaledSin((ticks * 8 + (7 - n) * 20) % 360) / 50;
            g.drawImage(orbImages[n], x, y, Graphics.LEFT | Graphics.TOP);
            x += orbImages[n].getWidth() + gap;
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case Canvas.FIRE:
                sharedState.navigate(3);
                break;
        }
        needsRedraw = true;
        System.gc();
    }

}
