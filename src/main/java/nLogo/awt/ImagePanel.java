package nLogo.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

import nLogo.util.Exceptions;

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
     * Null URLs are skipped. The images are fully loaded before this returns.
     */
    public ImagePanel(URL[] urls) {
        Vector loaded = new Vector();
        MediaTracker tracker = new MediaTracker(this);
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                Image image = Toolkit.getDefaultToolkit().createImage(urls[i]);
                tracker.addImage(image, 0);
                loaded.addElement(image);
            }
        }
        try { tracker.waitForAll(); }
        catch (InterruptedException ex) { Exceptions.handle(ex); }
        images = new Image[loaded.size()];
        loaded.copyInto(images);
    }

    /**
     * May be called from any thread.
     */
    public void nextImage() {
        if (images.length > 0) {
            current = (current + 1) % images.length;
            repaint();
        }
    }

    /**
     * The largest image; 0 x 0 without images.
     */
    public Dimension getPreferredSize() {
        Dimension d = new Dimension(0, 0);
        for (int i = 0; i < images.length; i++) {
            d.width = Math.max(d.width, images[i].getWidth(this));
            d.height = Math.max(d.height, images[i].getHeight(this));
        }
        return d;
    }

    public void paint(Graphics g) {
        if (images.length > 0)
            g.drawImage(images[current], 0, 0, this);
    }
}
