/**
 * The board: 30 half-columns by 16 rows by 5 layers. A tile stands at an anchor (c, r) on layer z
 * and covers half-columns c-1..c and rows r-1..r.
 */
public final class Level extends CoreHolder {
    // Картинка фишки для каждой ячейки (c*16 + r)*5 + z, или -1
    private int[] tiles = new int[30 * 16 * 5];

    // Раскладки: блоки {слой, первый столбец, последний столбец, первая строка, последняя строка},
    // фишки в блоке идут через 2 полустолбца и через 2 строки
    private static final int[][][] LAYOUTS = {
        { // классика
            {0, 3, 27, 1, 1}, {0, 8, 22, 3, 3}, {0, 6, 24, 5, 5}, {0, 4, 26, 7, 9},
            {0, 6, 24, 11, 11}, {0, 8, 22, 13, 13}, {0, 4, 26, 15, 15},
            {0, 2, 2, 8, 8}, {0, 28, 28, 8, 8},
            {1, 10, 20, 3, 13}, {2, 12, 18, 5, 11}, {3, 14, 16, 7, 9}, {4, 15, 15, 8, 8} },
        { // башня
            {0, 9, 21, 1, 15}, {1, 11, 19, 3, 13}, {2, 11, 19, 3, 13}, {3, 13, 17, 4, 12},
            {4, 15, 15, 8, 8} },
        { // развалины
            {0, 3, 11, 2, 2}, {0, 19, 27, 2, 2}, {0, 3, 11, 14, 14}, {0, 19, 27, 14, 14},
            {0, 3, 3, 4, 12}, {0, 27, 27, 4, 6}, {0, 27, 27, 10, 12}, {0, 11, 19, 6, 10},
            {1, 3, 7, 2, 2}, {1, 23, 27, 2, 2}, {1, 3, 7, 14, 14}, {1, 23, 27, 14, 14},
            {1, 13, 17, 6, 10}, {2, 15, 15, 8, 8} } };

    // Раскладывает уровень 1..3 и раздаёт картинки 0..41 парами в случайном порядке
    public final void load(int level) {
        clearBoard();
        int[][] blocks = LAYOUTS[level - 1];
        int count = 0;
        for (int b = 0; b < blocks.length; b++) {
            int[] k = blocks[b];
            for (int c = k[1]; c <= k[2]; c += 2) {
                for (int r = k[3]; r <= k[4]; r += 2) {
                    tiles[(c * 16 + r) * 5 + k[0]] = 0;
                    count++;
                }
            }
        }
        // Each picture goes out twice in a row, then the deck is shuffled
        int[] deck = new int[count];
        for (int i = 0; i < count; i++) {
            deck[i] = (i / 2) % 42;
        }
        for (int i = count - 1; i > 0; i--) {
            int j = core.scheduler.nextInt(0, i + 1);
            int t = deck[i];
            deck[i] = deck[j];
            deck[j] = t;
        }
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == 0) {
                tiles[i] = deck[--count];
            }
        }
    }

    public final int tileAt(int c, int r, int z) {
        if (c < 0 || c > 29 || r < 0 || r > 15 || z < 0 || z > 4) {
            return -1;
        }
        return tiles[(c * 16 + r) * 5 + z];
    }

    // True when layer z has a tile anchored in columns c0..c1 within one row of r
    private boolean anyTile(int c0, int c1, int r, int z) {
        for (int c = c0; c <= c1; c++) {
            for (int i = r - 1; i <= r + 1; i++) {
                if (tileAt(c, i, z) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Свободна: сверху ничего не лежит и открыта левая или правая сторона
    private boolean isFree(int c, int r, int z) {
        return !anyTile(c - 1, c + 1, r, z + 1)
            && (!anyTile(c - 2, c - 2, r, z) || !anyTile(c + 2, c + 2, r, z));
    }

    // Слой верхней фишки в ячейке, плюс 10 если она свободна; 0 если фишки нет
    public final int cellState(int c, int r) {
        for (int z = 4; z >= 0; z--) {
            if (tileAt(c, r, z) >= 0) {
                return isFree(c, r, z) ? z + 10 : z;
            }
        }
        return 0;
    }

    public final boolean tryMerge(int x1, int y1, int z1, int x2, int y2, int z2) {
        if (x1 == x2 && y1 == y2 && z1 == z2) {
            return false;
        }
        int p = tileAt(x1, y1, z1);
        return p >= 0 && p == tileAt(x2, y2, z2);
    }

    public final void takeCell(int c, int r, int z) {
        tiles[(c * 16 + r) * 5 + z] = -1;
    }

    public final boolean isFull() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] >= 0) {
                return false;
            }
        }
        return true;
    }

    // Ходов нет: среди свободных фишек нет двух с одной картинкой
    public final boolean isSolved() {
        int[] seen = new int[42];
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] >= 0 && isFree(i / 80, i / 5 % 16, i % 5) && ++seen[tiles[i]] > 1) {
                return false;
            }
        }
        return true;
    }

    public final void clearBoard() {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = -1;
        }
    }
}
