/*
 * Draws the playing field: a tiled background with a frame, up to five layers of tiles on the 30
 * by 16 grid, and the cursor. The constructor derives its cell, column and offset sizes from the
 * screen size in GameState. It fetches every image by name from the image loader, so those images
 * must already be loaded, including "p0", whose size sets the chip padding. Each tile spans two
 * grid columns and two grid rows, and columnX and selectCellAt map between grid columns and screen
 * x.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FieldView extends CoreHolder {

    public int cellWidth = 5, cellHeight = 5;
    private int screenWidth, screenHeight;
    public int topOffset;
    private int columnWidth, leftOffset;
    public int chipPadX, chipPadY;

    private Image[] chipImages = new Image[42];
    private Image cursorImage;
    private Image backgroundImage;
    private Image bgLightImage;
    private Image frameImage;

    public FieldView() {
        // On a 176 by 208 screen this gives cellWidth 5, cellHeight 13, columnWidth 11, topOffset
        // 0 and leftOffset (176 - 165) / 2 = 5.
        cellWidth = core.screenWidth / 30;
        cellHeight = core.screenHeight / 16;
        screenWidth = core.screenWidth;
        screenHeight = core.screenHeight;
        columnWidth = screenWidth / 15;
        topOffset = (screenHeight - cellHeight * 16) / 2;
        leftOffset = (screenWidth - columnWidth * 15) / 2;
        cursorImage = core.imageLoader.findImage("h");
        backgroundImage = core.imageLoader.findImage("bg");
        bgLightImage = core.imageLoader.findImage("bgl");
        frameImage = core.imageLoader.findImage("frm");
        {
            for (int q = 0; q < 42; q++) {
                chipImages[q] = core.imageLoader.findImage("p" + q);
            }
        }
        // Centres the chip inside its tile: with columnWidth 11 and a 9-pixel-wide image the pad
        // is (11 + 1 - 9) / 2 = 1.
        chipPadX = (columnWidth + 1 - chipImages[0].getWidth()) / 2;
        chipPadY = (cellHeight * 2 + 1 - chipImages[0].getHeight()) / 2;
    }

    /**
     * Each grid column advances half a tile width, truncated, so with columnWidth 11 and
     * leftOffset 5, column 3 starts at 5 + 495 / 30 = 21.
     */
    private int columnX(int c) {
        return leftOffset + columnWidth * 15 * c / 30;
    }

    // Converts a screen position to the board cell under it
    public final void selectCellAt(int x, int y) {
        // Reverses columnX by integer division: with leftOffset 5 and columnWidth 11, x = 22 gives
        // 17 * 30 / 165 = 3. Positions off the board are stored as computed.
        core.cursorX = (x - leftOffset) * 30 / (15 * columnWidth);
        core.cursorY = (y - topOffset) / cellHeight;
    }

    private void tileImage(Graphics g, Image image) {
        int iw = image.getWidth(), ih = image.getHeight();
        for (int x = 0; x < core.screenWidth; x += iw) {
            for (int y = 0; y < core.screenHeight; y += ih) {
                g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    private void drawFrame(Graphics g) {
        g.setColor(0xffffff);
        g.drawRect(1, 1, core.screenWidth - 3, core.screenHeight - 3);

        int iw = frameImage.getWidth() / 2, ih = frameImage.getHeight() / 2;
        g.drawImage(frameImage, -iw + 1, -ih + 1, Graphics.LEFT | Graphics.TOP);
        g.drawImage(frameImage, -iw + 1, core.screenHeight - ih - 1, Graphics.LEFT | Graphics.TOP);
        g.drawImage(frameImage, core.screenWidth - iw - 1, -ih + 1, Graphics.LEFT | Graphics.TOP);
        g.drawImage(frameImage, core.screenWidth - iw - 1, core.screenHeight - ih - 1, Graphics.LEFT | Graphics.TOP);
        g.setColor(0);
        g.drawRect(0, 0, core.screenWidth - 1, core.screenHeight - 1);

    }

    public final void drawBackground(Graphics g) {
        tileImage(g, backgroundImage);
        g.drawImage(bgLightImage, (core.screenWidth - bgLightImage.getWidth()) / 2, (core.screenHeight - bgLightImage.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        drawFrame(g);
    }

    // Values of 10 and above mark a selectable cell; the rest is its layer
    public final void drawCursor(Graphics g, int c, int r) {
        // A state below 10 is used unchanged as the layer offset. For a selectable cell the red
        // outline surrounds the tile, shifted up and left 2 pixels per layer just as the tiles
        // are.
        int flags = core.grid.cellState(c, r), x0 = columnX(c), y0 = topOffset + r * cellHeight;
        if (flags >= 10) {
            flags -= 10;
            g.setColor(0xff0000);
            g.drawRect(x0 - cellWidth - flags * 2, y0 - cellHeight - flags * 2, columnWidth, cellHeight * 2);
        }
        g.drawImage(cursorImage, x0 - flags * 2, y0 - flags * 2, Graphics.LEFT | Graphics.TOP);
    }

    public final void drawField(Graphics g, Level levelData, int pendingX, int pendingY, int pendingZ) {
        g.setColor(0x33cccc);
        g.fillRect(0, 0, screenWidth, screenHeight);
        drawBackground(g);

        // Layers are painted bottom to top, and each higher layer is shifted 2 pixels up and left,
        // so upper tiles overlap lower ones; within a layer, later columns and rows overlap
        // earlier ones.
        for (int z = 0; z < 5; z++) {
            for (int c = 0; c < 30; c++) {
                int x0 = columnX(c) - z * 2;
                for (int r = 0; r < 16; r++) {
                    int y0 = topOffset + r * cellHeight - z * 2;
                    if (levelData.tileAt(c, r, z) >= 0) {
                        g.setColor(0x000000);
                        // This black outline is offset one pixel down and right and drawn before
                        // the face, so only its right and bottom edges stay visible as a shadow.
                        g.drawRect(x0 - cellWidth + 1, y0 - cellHeight + 1, columnWidth, cellHeight * 2);
                        g.setColor(0xffff99);
                        // Passing -1 for the held tile highlights none.
                        if (pendingX == c && pendingY == r && pendingZ == z) {
                            g.setColor(0xffffff);
                        }
                        g.fillRect(x0 - cellWidth, y0 - cellHeight, columnWidth, cellHeight * 2);
                        g.setColor(0x999966);
                        g.drawRect(x0 - cellWidth, y0 - cellHeight, columnWidth, cellHeight * 2);
                        g.drawImage(chipImages[levelData.tileAt(c, r, z)], x0 - cellWidth + chipPadX, y0 - cellHeight + chipPadY, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }
    }

}
