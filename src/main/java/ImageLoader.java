/*
 * Keeps a registry of PNG resources by name. loadAll fills the parallel names and paths vectors.
 * loadImageAt(i) loads the image for path i and appends it to images, so indices must be loaded in
 * order from 0 to getCount() - 1 before findImage looks up an image by its matching index. The
 * game field must be set before loadAll runs.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    private Vector names = new Vector();
    private Vector paths = new Vector();
    private Vector images = new Vector();
    public GameState game;

    public final void loadAll() {
        // Narrow screens take the tiles from the "x" folder
        String subpath = "p";
        if (game.screenWidth < 176) {
            subpath = "x";
        }
        // Tiles p0 to p41 keep the same names on every screen size; only the folder changes. The
        // four plain names use the name itself as the path.
        for (int i = 0; i < 42; i++) {
            addPath("p" + i, subpath + "/" + i);
        }
        for (int i = 0; i < 7; i++) {
            addPath("o" + i, "o/" + i);
        }
        addName("frm");
        addName("h");
        addName("bg");
        addName("bgl");
    }

    public final int getCount() {
        return names.size();
    }

    private void addName(String name) {
        names.addElement(name);
        paths.addElement(name);
    }

    private void addPath(String name, String path) {
        names.addElement(name);
        paths.addElement(path);
    }

    private static Image loadImage(String name) {
        Image img = null;
        try {
            // A missing or unreadable resource leaves a null entry, which findImage then returns.
            img = Image.createImage("/" + name + ".png");
        } catch (IOException ex) {
        }
        return img;
    }

    public final void loadImageAt(int idx) {
        String path = (String) paths.elementAt(idx);
        Image img = loadImage(path);
        images.addElement(img);
    }

    public final Image findImage(String name) {
        for (int i = 0; i < getCount(); i++) {
            if (name.equals(names.elementAt(i))) {
                return (Image) images.elementAt(i);
            }
        }
        return null;
    }

}
