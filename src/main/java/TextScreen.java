/*
 * Shows a wrapped, scrollable block of text, starting with the game rules. setText resets paint to
 * phase 0, which draws a wait message. The next paint wraps the text with the current font and
 * moves to phase 2, and later paints redraw from scrollIndex only when needsRedraw is set. Keys
 * and screen taps scroll by one line, and FIRE calls navigate(3).
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends Screen {

    private String text = "-", lines[]; private int phase = 0, scrollIndex = 0;
    private boolean canSend = false; private int sendCountdown = 0;

    public TextScreen() {
        setDefaultText();
    }

    public final void setText(String text) {
        this.text = text;
        // Resetting phase makes the next paint show the wait message and then rewrap, because the
        // lines depend on the new text.
        phase = 0;
        scrollIndex = 0;
        canSend = false;
        needsRedraw = true;
    }

    public final void setDefaultText() {
        setText("Пасьянс Маджонг.##Цель игры - снять все фишки с поля.##Фишки снимаются парами, где обе фишки имеют одинаковый рисунок и каждая снимаемая фишка имеет хотя бы одну свободную сторону.");
    }

    // Splits the text into screen-wide lines; '#' forces a line break
    private void wrapText(Graphics g) {
        // Lines may use the screen width minus a 4-pixel margin on each side, matching the draw
        // position x = 4.
        int maxWidth = width - 8;
        Vector linesList = new Vector();
        Font font = g.getFont();
        String s = text;
        while (s.length() > 0) {
            int n = 0;
            for (n = 0; n < s.length(); n++) {
                // When character n overflows the width, the break moves back to just after the
                // last space found past the first character, so the space stays at the end of the
                // line. With no such space the line breaks mid-word at n.
                if (font.stringWidth(s.substring(0, n + 1)) > maxWidth) {
                    int i = n;
                    for (; i > 1; i--) {
                        if (s.charAt(i - 1) == ' ') {
                            break;
                        }
                    }
                    if (i > 1) {
                        n = i;
                    }
                    break;
                }
                // A '#' ends the line and is then dropped: "a##b" wraps to "a", an empty line,
                // then "b", which is how the default text separates its paragraphs.
                if (s.charAt(n) == '#') {
                    break;
                }
            }
            String lineText = s.substring(0, n);
            s = s.substring(n);
            if (s.length() > 0 && s.charAt(0) == '#') {
                s = s.substring(1);
            }
            linesList.addElement(lineText);
        }
        lines = new String[linesList.size()];
        linesList.copyInto(lines);
    }

    public final void paint(Graphics g) {
        if (sendCountdown == 1) {
            needsRedraw = true;
        }
        if (phase == 0) {
            Font font = g.getFont();
            fillBackground(g);
            g.setColor(0xffffff);
            g.drawString("Пожалуйста,", width / 2, 20, Graphics.HCENTER | Graphics.TOP);
            g.drawString("подождите...", width / 2, 20 + font.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
            phase = 1;
            return;
        }
        // Wrapping happens here rather than in setText because it needs the Graphics font.
        if (phase == 1) {
            wrapText(g);
            phase = 2;
        }
        if (!needsRedraw) {
            return;
        }
        needsRedraw = false;
        Font font = g.getFont();
        fillBackground(g);
        g.setColor(0xffffff);
        int i = 2, j = scrollIndex;
        do {
            String line = "";
            if (j < lines.length) {
                line = lines[j];
            }
            g.drawString(line, 4, i, Graphics.LEFT | Graphics.TOP);
            i += font.getHeight() + 2;
            j++;
        } while (i < height);
    }

    public final void pointerPressed(int x, int y) {
        // A tap in the upper half scrolls back one line and a tap in the lower half scrolls
        // forward, within the same limits as the keys.
        if (y < height / 2) {
            if (scrollIndex > 0) {
                scrollIndex--;
            }
        } else {
            if (scrollIndex < lines.length - 1) {
                scrollIndex++;
            }
        }
        needsRedraw = true;
        System.gc();
    }

    public final void handleKey(int key) {
        switch (key) {
            case Canvas.UP:
                if (scrollIndex > 0) {
                    scrollIndex--;
                }
                break;
            case Canvas.DOWN:
                if (scrollIndex < lines.length - 1) {
                    scrollIndex++;
                }
                break;
            case Canvas.FIRE:
                sharedState.navigate(3);
                break;
            case Canvas.KEY_NUM0:
                {
                    if (canSend) {
                        sendCountdown = 5;
                    }
                }
                break;
        }
        needsRedraw = true;
        System.gc();
    }

    public final void tick() {
        super.tick();
        if (sendCountdown > 0) {
            if (sendCountdown == 5) {
                setText("Отправляется заказ по SMS.#Пожалуйста, подождите...");
            }
            sendCountdown--;
        }
    }
}
