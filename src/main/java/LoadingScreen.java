/*
 * Shows loading progress under the centered logo. Each tick loads one more image by index through
 * the shared image loader, and the count loaded so far becomes a percentage that paint draws as a
 * bar. Once every index is loaded, it asks the navigator for code 2, which sets up the game and
 * opens the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen {

	public LoadingScreen() {
		// logoImage
		try {super.sharedState.logoImage = Image.createImage("/logo.png");} catch (IOException exip) {}

		this.sharedState.imageLoader.loadAll();
	}

    public final void paint(Graphics g) {
		// Закрашиваем экран
        g.setColor(0);
        g.fillRect(0, 0, super.width, super.height);
        drawCentered(g);
        drawProgressBar(g);
    }

    private void  drawProgressBar(Graphics g) {
        final int barHeight = 3;

        // With a 128-pixel width the bar spans 118 pixels from x 5, so at 50 percent the filled
        // part is 59 pixels wide.
        int barWidth = super.width - 10;
        int barY = height - 10;

        // Жирная рамка
        g.setColor(0xff0000); // красный
        g.fillRect(5, barY, barWidth - 2,
                   barHeight);

        // Заливка
        g.setColor(0xffff00); // желтый
        g.fillRect(6, barY + 1,
                   barWidth - 3,
                   barHeight - 1);

        // Тонкая рамка
        g.setColor(0xff0000); // красный
        g.drawRect(5, barY, barWidth - 2, barHeight);

        // Заполненная часть
        g.fillRect(5, barY,
                   barWidth * percent / 100, barHeight);
    }




   public final void tick() {
    int count = this.sharedState.imageLoader.getCount();

    this.sharedState.imageLoader.loadImageAt(this.progress);
    progress++;

    if (progress==count) {
	    sharedState.navigate(2);
    }

    // This runs after the increment, so with 4 images the bar reads 25, 50, 75 and then 100 on the
    // tick that navigates.
    percent = progress * 100 / count;
  }

  // Поля класса
  private int percent = 0;
  private int progress = 0;

}
