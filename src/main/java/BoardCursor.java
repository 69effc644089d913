/**
 * Keeps a cursor on the 30 by 16 board and moves it only between selectable cells. loadLevel
 * stores each selectable cell's layer (state minus 10) in cellValues and -1 everywhere else, and
 * isOpen accepts any in-range cell holding a non-negative value. Until loadLevel runs every entry
 * is 0, so every cell counts as open. The move methods change cursorX and cursorY only when they
 * find an open cell; otherwise the cursor stays put.
 */
public final class BoardCursor extends CoreHolder {
    private int[][] cellValues = new int[30][16];
    public int cursorX, cursorY;

    public final void loadLevel(Level levelData) {
        // Only cells marked selectable (10 and above) are kept; others become -1
        for (int c = 0; c < 30; c++) {
            for (int r = 0; r < 16; r++) {
                cellValues[c][r] = -1;
                int flags = levelData.cellState(c, r);
                if (flags >= 10) {
                    cellValues[c][r] = flags - 10;
                }
            }
        }
    }

    private boolean isOpen(int c, int r) {
        if (c < 0 || c > 29) {
            return false;
        }
        if (r < 0 || r > 15) {
            return false;
        }
        if (cellValues[c][r] >= 0) {
            return true;
        }
        return false;
    }

    public final void moveVertically(int direction) {
        // Nearer rows are tried first, and within a row the column offset grows from 0 with right
        // checked before left, so moving down from (5,3) tries (5,4), (5,4), (6,4), (4,4), (7,4)
        // and so on.
        for (int n = 1; n < 16; n++) {
            for (int c = 0; c < 30; c++) {
                if (isOpen(cursorX + c, cursorY + n * direction)) {
                    cursorX += c;
                    cursorY += n * direction;
                    return;
                }
                if (isOpen(cursorX - c, cursorY + n * direction)) {
                    cursorX -= c;
                    cursorY += n * direction;
                    return;
                }
            }
        }
    }

    public final void moveHorizontally(int direction) {
        for (int c = 1; c < 30; c++) {
            if (isOpen(cursorX + c * direction, cursorY)) {
                cursorX += c * direction;
                return;
            }
        }
    }

}
