/*
 * Runs a level. The cursor moves over the shared grid by keys or taps. Picking a chip holds it as
 * pending until a second pick is tested against it with the grid's tryMerge. The board is drawn
 * into the shared back buffer only when redrawPending is set, and every paint copies that buffer
 * and draws the cursor on top, so a cursor move costs one image copy rather than a full board
 * redraw. The cursor position lives in GameState; key moves copy it into a BoardCursor, move it
 * there and copy it back.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PlayScreen extends Screen {



    public final void reset() {
        super.reset();
        moving = true;
        needsRedraw = true;
        // -1 marks that no chip is held, and tryPlace tests for pendingZ below zero.
        pendingX = -1;
        pendingY = -1;
        pendingZ = -1;

        // This hands the grid that startLevel just loaded to the cursor helper, before any key
        // move uses it.
        cursor.loadLevel(sharedState.grid);
        redrawPending = true;
    }

    private void redrawBoard() {
        Graphics g = sharedState.backBuffer.getGraphics();
        fillBackground(g);
        sharedState.boardRenderer.drawField(g, sharedState.grid, pendingX, pendingY,pendingZ);
    }

    public final void paint(Graphics g) {
        if (needsRedraw==false) {return;}
        needsRedraw = false;

        // The flag is cleared after the check, so the board is redrawn once per change rather than
        // on every frame.
        if (redrawPending) {redrawBoard();}
        redrawPending=false;

        g.drawImage(sharedState.backBuffer,0,0,Graphics.LEFT|Graphics.TOP);

        sharedState.boardRenderer
             .drawCursor(g, sharedState.cursorX,sharedState.cursorY);
    }

    // Выбор фишки под курсором и попытка составить пару
    private void tryPlace() {
        int oldX;
        int oldY;
        int oldZ;

        int newX;
        int newY;
        int newZ;

        // Only cell values of 10 or more can be picked. The held layer is stored without the
        // offset of 10.
        int state = sharedState.grid.cellState(sharedState.cursorX,sharedState.cursorY);
        if (state<10) {return;}
        state-=10;

        // A negative layer means nothing is held, so this pick only becomes the pending chip.
        if (pendingZ<0) {

             // ничего не выбрано - запоминаем фишку
             // в pending
             pendingX = sharedState.cursorX;
             pendingY = sharedState.cursorY;
             pendingZ = state;
        } else {

            // фишка уже выбрана - пробуем составить пару
            oldX = pendingX;
            oldY = pendingY;
            oldZ = pendingZ;
            newX = sharedState.cursorX;
            newY = sharedState.cursorY;
            newZ = state;
            // On a match, both cells are taken, the hold is cleared and the cursor helper gets the
            // changed grid. On a mismatch, the new pick replaces the held one instead of clearing
            // it.
            if (sharedState.grid.tryMerge(oldX,oldY,oldZ,newX,newY,newZ)) {

                 // если пара подошла
                 sharedState.grid.takeCell(oldX,oldY,oldZ);
                 sharedState.grid.takeCell(newX,newY,newZ);
                 pendingX = -1;
                 pendingY = -1;
                 pendingZ = -1;

                 cursor.loadLevel(sharedState.grid);
                 // When the grid reports full after a pair is removed, the win screen (code 28) is
                 // shown.
                 if (sharedState.grid.isFull()) {
					 sharedState.navigate(28);
                 }
            } else {
			    // если пара не подошла
                // то текущую фишку запоминаем в pending
                 pendingX = sharedState.cursorX;
                 pendingY = sharedState.cursorY;
                 pendingZ = state;
            }
        }
        redrawPending = true;
        if (sharedState.grid.isSolved()) {
			 sharedState.navigate(97);
        }
    }


    /**
     * The tap first picks a cell. Then the pick is repeated at a point moved 2 pixels right and
     * down per layer of that cell, so layer 3 shifts it by 6 pixels.
     */
    public final void pointerPressed(int x,int y) {
        // Вычисляем курсор если тыкнули в экран
        FieldView t = sharedState.boardRenderer;
        t.selectCellAt(x,y);
        // Смещаем по курсору согласно текущему состоянию ячейки
        int ofs = sharedState.grid.cellState(sharedState.cursorX,sharedState.cursorY);
        if (ofs>=10) {ofs=ofs-10;}
        t.selectCellAt(x+ofs*2,y+ofs*2);

        // If the cell is not pickable, its right, lower and lower-right neighbours are tried in
        // that order. The first one with a value of 10 or more gets the cursor, and each check
        // runs only while state is still below 10.
        int state = sharedState.grid.cellState(sharedState.cursorX, sharedState.cursorY);
        if (state<10){
            state = sharedState.grid.cellState(sharedState.cursorX+1,sharedState.cursorY);
            if (state>=10) {sharedState.cursorX++;}
        }

        if (state<10) {
            state = sharedState.grid.cellState(sharedState.cursorX, sharedState.cursorY+1);
            if (state>=10) {sharedState.cursorY++;}
        }

        if (state<10){
            state = sharedState.grid.cellState(sharedState.cursorX+1, sharedState.cursorY+1);
            if (state>=10) {
                sharedState.cursorX++;
                sharedState.cursorY++;
            }
        }
        // tryPlace runs even when no neighbour fits; it then returns at once because the value is
        // below 10.
        tryPlace();
        needsRedraw=true;
        System.gc();
    }

    /**
     * Each arrow key does the same round trip: copy the shared cursor in, move it one step, copy
     * the result back.
     */
    public final void handleKey(int keyCode) {
        moving = false;
        switch (keyCode) {
        case Canvas.UP:
            cursor.cursorX = sharedState.cursorX;
            cursor.cursorY = sharedState.cursorY;

            cursor.moveVertically(-1);

            sharedState.cursorX = cursor.cursorX;
            sharedState.cursorY = cursor.cursorY;
            break;
        case Canvas.LEFT:
            cursor.cursorX = sharedState.cursorX;
            cursor.cursorY = sharedState.cursorY;

            cursor.moveHorizontally(-1);

            sharedState.cursorX = cursor.cursorX;
            sharedState.cursorY = cursor.cursorY;
            break;
        case Canvas.RIGHT:
            cursor.cursorX = sharedState.cursorX;
            cursor.cursorY = sharedState.cursorY;

            cursor.moveHorizontally(1);

            sharedState.cursorX = cursor.cursorX;
            sharedState.cursorY = cursor.cursorY;
            break;
        case Canvas.DOWN:
            cursor.cursorX = sharedState.cursorX;
            cursor.cursorY = sharedState.cursorY;

            cursor.moveVertically(1);

            sharedState.cursorX = cursor.cursorX;
            sharedState.cursorY = cursor.cursorY;
            break;
        case Canvas.FIRE:
            tryPlace();
            break;
        case Canvas.KEY_STAR:
            // Очищаем поле и показываем экран победы
            sharedState.grid.clearBoard();
            sharedState.navigate(28);
            break;
        default:
            break;
        }
        needsRedraw=true;
        System.gc();
    }

  	// Поля класса ===================
    public boolean moving = false;

    /**
     * These hold the cell and layer of the held chip, and are all -1 while nothing is held.
     */
    public int pendingX;
    public int pendingY;
    public int pendingZ;

    private BoardCursor cursor = new BoardCursor();

    private boolean redrawPending = false;

}
