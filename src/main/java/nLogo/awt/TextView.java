package nLogo.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A message word-wrapped to a fixed width; line breaks in the message are kept.
 */
public class TextView extends Canvas {
    private static final int MARGIN = 5;
    private final String message;
    private final int width;

    public TextView(String message, int width) {
        this.message = message;
        this.width = width;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font());
        return new Dimension(width + 2 * MARGIN,
                             wrap(fm).size() * fm.getHeight() + 2 * MARGIN);
    }

    public void paint(Graphics g) {
        g.setFont(font());
        g.setColor(getForeground());
        FontMetrics fm = g.getFontMetrics();
        Vector lines = wrap(fm);
        int y = MARGIN + fm.getAscent();
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), MARGIN, y);
            y += fm.getHeight();
        }
    }

    // before the view is in a container it has no font of its own
    private Font font() {
        Font font = getFont();
        return font != null ? font : new Font("Dialog", Font.PLAIN, 12);
    }

    /**
     * The lines of the message: each paragraph is filled word by word up to width pixels. A word
     * wider than that gets a line of its own.
     */
    private Vector wrap(FontMetrics fm) {
        Vector lines = new Vector();
        String text = message == null ? "" : message;
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            String paragraph = end < 0 ? text.substring(start) : text.substring(start, end);
            StringTokenizer words = new StringTokenizer(paragraph, " ");
            String line = "";
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                String longer = line.equals("") ? word : line + " " + word;
                if (!line.equals("") && fm.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = word;
                }
                else line = longer;
            }
            lines.addElement(line);
            if (end < 0) break;
            start = end + 1;
        }
        return lines;
    }
}
