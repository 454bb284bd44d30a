package nLogo.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

/**
 * Shows one of a few images; nextImage() steps through them in a cycle.
 */
public class ImagePanel extends Canvas {
    private Image[] images;
    private volatile int current = 0;

    public ImagePanel(URL url) {
        this(new URL[] { url });
    }

    /**
     * Null URLs are skipped.
     */
    public ImagePanel(URL[] urls) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void nextImage() {
        throw new UnsupportedOperationException("skeleton");
    }

    public Dimension getPreferredSize() {
        throw new UnsupportedOperationException("skeleton");
    }

    public void paint(Graphics g) {
        throw new UnsupportedOperationException("skeleton");
    }
}
