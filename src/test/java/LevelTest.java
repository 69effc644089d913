/*
 * Checks Level directly: which top tiles are free, which pairs match, the empty and no-move
 * checks, and the geometry of all three layouts. Cells are walked by the index split Level uses: c
 * = i / 80, r = i / 5 % 16, z = i % 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {
    private final Level level = new Level();

    @Test
    public void aTileIsFreeWhenNothingLiesOnItAndOneSideIsOpen() {
        level.load(1);
        // Nothing lies above layer 4, and layer 4 has no anchor at columns 13 or 17, so the top
        // tile gives 4 + 10.
        assertEquals(14, level.cellState(15, 8));
        // covered by the top tile
        assertEquals(3, level.cellState(14, 7));
        // both sides shut in the second layer's first row, its left end open
        assertEquals(1, level.cellState(12, 3));
        // Column 8 is empty on layer 1, so (10, 3) is open on the left: 1 + 10.
        assertEquals(11, level.cellState(10, 3));
        // the side single, shut on its right only
        assertEquals(10, level.cellState(2, 8));
        // No block anchors a tile at (5, 5) on any layer, so the result is 0.
        assertEquals(0, level.cellState(5, 5));
        assertEquals(0, level.cellState(-3, 40));
        // Without the top, (14, 7) has nothing above and only (16, 7) beside it: 3 + 10.
        level.takeCell(15, 8, 4);
        assertEquals(13, level.cellState(14, 7));
    }

    @Test
    public void aPairIsTwoTilesWithOnePicture() {
        level.load(2);
        // a is the first tile scanned; same and other keep being overwritten, so they end as the
        // last later tile with a's picture or with another one.
        int[] a = null, same = null, other = null;
        for (int i = 0; i < 30 * 16 * 5; i++) {
            int[] t = {i / 80, i / 5 % 16, i % 5};
            int p = level.tileAt(t[0], t[1], t[2]);
            if (p < 0) {
                continue;
            }
            if (a == null) {
                a = t;
            } else if (p == level.tileAt(a[0], a[1], a[2])) {
                same = t;
            } else {
                other = t;
            }
        }
        assertTrue(level.tryMerge(a[0], a[1], a[2], same[0], same[1], same[2]));
        assertFalse(level.tryMerge(a[0], a[1], a[2], other[0], other[1], other[2]));
        assertFalse(level.tryMerge(a[0], a[1], a[2], a[0], a[1], a[2]));
    }

    @Test
    public void fullWhenEveryTileIsTakenSolvedWhenNoFreePairIsLeft() {
        level.load(1);
        int top = level.tileAt(15, 8, 4);
        int[] kept = null;
        for (int i = 0; i < 30 * 16 * 5; i++) {
            int c = i / 80, r = i / 5 % 16, z = i % 5;
            if (z == 4 || level.tileAt(c, r, z) < 0) {
                continue;
            }
            if (kept == null && level.tileAt(c, r, z) == top) {
                kept = new int[] {c, r, z};
            } else {
                level.takeCell(c, r, z);
            }
        }
        assertFalse(level.isSolved());
        level.takeCell(kept[0], kept[1], kept[2]);
        assertTrue(level.isSolved());
        assertFalse(level.isFull());
        level.takeCell(15, 8, 4);
        assertTrue(level.isFull());
    }

    @Test
    public void eachLayoutLiesOnTheBoardWithoutOverlapAndDealsPairs() {
        int[] sizes = {144, 132, 66};
        for (int n = 1; n <= 3; n++) {
            level.load(n);
            int[] pictures = new int[42];
            int count = 0;
            for (int i = 0; i < 30 * 16 * 5; i++) {
                int c = i / 80, r = i / 5 % 16, z = i % 5;
                int p = level.tileAt(c, r, z);
                if (p < 0) {
                    continue;
                }
                count++;
                pictures[p]++;
                // A tile covers the half-column and row before its anchor, so anchors must start
                // at 1.
                assertTrue(c >= 1 && r >= 1);
                boolean rests = z == 0;
                for (int dc = -1; dc <= 1; dc++) {
                    for (int dr = -1; dr <= 1; dr++) {
                        if (dc != 0 || dr != 0) {
                            // Anchors nearer than 2 in either direction on one layer would
                            // overlap.
                            assertEquals(-1, level.tileAt(c + dc, r + dr, z));
                        }
                        rests |= level.tileAt(c + dc, r + dr, z - 1) >= 0;
                    }
                }
                assertTrue(rests);
            }
            assertEquals(sizes[n - 1], count);
            for (int p = 0; p < 42; p++) {
                assertEquals(0, pictures[p] % 2);
            }
            assertTrue(level.cellState(15, 8) >= 10);
        }
    }
}
