/*
 * Lists memory, screen size and platform properties as scrollable text. The constructor collects
 * the lines once, so every value is the one at construction time. paint draws only when
 * needsRedraw is set, starting at scrollIndex and continuing to the bottom of the screen.
 * handleKey scrolls one line per key, or leaves with navigate(3) on FIRE.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SysInfoScreen extends Screen {
    private String lines[]; private int scrollIndex = 0;

    public SysInfoScreen() {
        buildInfo();
    }

    private void buildInfo() {
        Runtime rt = Runtime.getRuntime();
        Vector v = new Vector();
        // Collects garbage first so that MemFree shows memory after collection.
        rt.gc();
        v.addElement( "MemTotal: " +  rt.totalMemory() );
        v.addElement( "MemFree: " +  rt.freeMemory() );
        // Uses width and height as they stand when the constructor runs.
        v.addElement( "Screen: " +  width + "x" + height  );
        v.addElement( "Sys.config: " +  System.getProperty("microedition.configuration") );
        v.addElement( "Sys.profiles: " +  System.getProperty("microedition.profiles") );
        v.addElement( "Sys.platform: " +  System.getProperty("microedition.platform") );
        v.addElement( "Sys.locale: " +  System.getProperty("microedition.locale") );
        v.addElement( "Sys.encoding: " +  System.getProperty("microedition.encoding") );
        lines = new String[v.size()];
        v.copyInto( lines );
    }

    public final void paint( Graphics g ) {
        if( !needsRedraw ) return;
        needsRedraw = false;
        Font font = g.getFont();
        fillBackground(g);
        g.setColor(0xffffff);
        int y = 2, li = scrollIndex;
        // Rows past the last line are drawn as empty strings, down to the bottom of the screen.
        do {
            String line = "";
            if( li < lines.length ) line = lines[li];
            g.drawString( line , 2, y , Graphics.LEFT|Graphics.TOP );
            y += font.getHeight() + 2;
            li++;
        } while( y < height );
    }
        
    public final void handleKey( int key ) {
        switch( key ) {
        case Canvas.UP:
            if( scrollIndex > 0 ) scrollIndex--;
            break;
        case Canvas.DOWN:
            // Keeps scrollIndex between 0 and lines.length - 1, so any line, including the last,
            // can be scrolled to the top.
            if(  scrollIndex < lines.length-1 ) scrollIndex++;
            break;
        case Canvas.FIRE:
            sharedState.navigator.navigate(3);
            break;
        }
        needsRedraw = true;
        System.gc();
    }
    
}
