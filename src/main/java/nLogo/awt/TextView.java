package nLogo.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A message word-wrapped to a fixed width; line breaks in the message are kept.
 */
public class TextView extends Canvas {
    private final String message;
    private final int width;

    public TextView(String message, int width) {
        this.message = message;
        this.width = width;
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("skeleton");
    }

    public void paint(Graphics g) {
        throw new UnsupportedOperationException("skeleton");
    }
}
