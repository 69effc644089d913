/*
 * Plays real deals in the emulator: each board is picked from the menu, free tiles are read off
 * GameState's Level, and FIRE or a tap selects them. Two tiles with one picture vanish together;
 * an emptied board, or the * key, leads to the win splash.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayTest {
    // Free tiles as {c, r, z, picture}
    private static List<int[]> freeTiles() {
        Level grid = Phone.state().grid;
        List<int[]> free = new ArrayList<>();
        for (int c = 0; c < 30; c++) {
            for (int r = 0; r < 16; r++) {
                // cellState is the top layer plus 10 when that tile is free, so only free top
                // tiles give z >= 0; a covered tile or an empty cell goes negative.
                int z = grid.cellState(c, r) - 10;
                if (z >= 0) {
                    free.add(new int[] {c, r, z, grid.tileAt(c, r, z)});
                }
            }
        }
        return free;
    }

    private static int tileCount() {
        int n = 0;
        for (int i = 0; i < 30 * 16 * 5; i++) {
            n += Phone.state().grid.tileAt(i / 80, i / 5 % 16, i % 5) >= 0 ? 1 : 0;
        }
        return n;
    }

    // Picks the board in the menu until a deal leaves a free pair; bounded, so no deal can hang it
    private static int[][] dealWithAFreePair(int item) {
        for (int deal = 0; deal < 30; deal++) {
            Phone.pick(item);
            Phone.waitFor(PlayScreen.class);
            for (int[] a : freeTiles()) {
                for (int[] b : freeTiles()) {
                    // Each cell appears once in the list, so differing c or r rules out pairing a
                    // tile with itself.
                    if (a[3] == b[3] && (a[0] != b[0] || a[1] != b[1])) {
                        return new int[][] {a, b};
                    }
                }
            }
        }
        throw new AssertionError("no deal left a free pair");
    }

    private static void fireAt(int[] tile) {
        // Cursor and FIRE go in one event-thread call, so the game handles nothing between them.
        Phone.onEventThread(() -> {
            Phone.state().cursorX = tile[0];
            Phone.state().cursorY = tile[1];
            Phone.state().navigator.keyPressed('5');
        });
    }

    // Picks the board, moves the cursor and takes a free pair with FIRE
    private static PlayScreen takeAPair(int item, int tiles) {
        int[][] pair = dealWithAFreePair(item);
        GameState state = Phone.state();
        PlayScreen play = (PlayScreen) Phone.screen();
        assertEquals(tiles, tileCount());
        // Every layout has its top at (15, 8) and it starts free; 6 moves the cursor right onto
        // another free tile.
        assertTrue(state.grid.cellState(15, 8) >= 10);
        Phone.key('6');
        assertTrue(state.cursorX > 15);
        assertTrue(state.grid.cellState(state.cursorX, state.cursorY) >= 10);

        fireAt(pair[0]);
        // The first FIRE holds the tile and records its layer in pendingZ; the matching second one
        // takes both and resets it to -1.
        assertEquals(pair[0][2], play.pendingZ);
        fireAt(pair[1]);
        assertEquals(-1, play.pendingZ);
        assertEquals(-1, state.grid.tileAt(pair[0][0], pair[0][1], pair[0][2]));
        assertEquals(-1, state.grid.tileAt(pair[1][0], pair[1][1], pair[1][2]));
        assertEquals(tiles - 2, tileCount());
        return play;
    }

    @Test
    public void classicTakesPairsAndATapPicksATile() {
        PlayScreen play = takeAPair(0, 144);
        // A tap on the upper left quarter of a tile on layer 0: the retries find its anchor
        int[] tile = freeTiles().stream().filter(t -> t[2] == 0).findFirst().get();
        FieldView view = Phone.state().boardRenderer;
        int left = (Integer) Phone.field(view, "leftOffset");
        int column = (Integer) Phone.field(view, "columnWidth");
        // x is the left edge of half-column c - 1, (c - 1) * columnWidth / 2 rounded up: for c = 4
        // and columnWidth 11, (495 + 29) / 30 = 17; y is the top of row r - 1.
        Phone.tap(left + ((tile[0] - 1) * 15 * column + 29) / 30, view.topOffset + (tile[1] - 1) * view.cellHeight);
        assertEquals(tile[0], play.pendingX);
        assertEquals(tile[1], play.pendingY);
        // Another picture becomes the held one
        int[] other = freeTiles().stream().filter(t -> t[3] != tile[3]).findFirst().get();
        fireAt(other);
        assertEquals(other[0], play.pendingX);
        assertEquals(other[1], play.pendingY);
    }

    @Test
    public void towerTakesPairs() {
        takeAPair(1, 132);
    }

    @Test
    public void ruinsTakePairs() {
        takeAPair(2, 66);
    }

    @Test
    public void anEmptiedBoardOrStarOpensTheWinScreen() {
        int[][] pair = dealWithAFreePair(1);
        Level grid = Phone.state().grid;
        // Clears every tile but the chosen pair in one event-thread call, so no paint shows a
        // half-cleared board.
        Phone.onEventThread(() -> {
            for (int i = 0; i < 30 * 16 * 5; i++) {
                int c = i / 80, r = i / 5 % 16, z = i % 5;
                boolean kept = (c == pair[0][0] && r == pair[0][1] && z == pair[0][2])
                    || (c == pair[1][0] && r == pair[1][1] && z == pair[1][2]);
                if (grid.tileAt(c, r, z) >= 0 && !kept) {
                    grid.takeCell(c, r, z);
                }
            }
        });
        fireAt(pair[0]);
        fireAt(pair[1]);
        Phone.waitFor(SplashScreen.class);
        Phone.key('5');
        Phone.waitFor(MainMenu.class);

        Phone.pick(2);
        Phone.waitFor(PlayScreen.class);
        Phone.key('*');
        Phone.waitFor(SplashScreen.class);
        // grid was read before this deal, so this relies on the game reusing one Level; after * it
        // holds no tile.
        assertTrue(grid.isFull());
        Phone.key('5');
        Phone.waitFor(MainMenu.class);
    }
}
