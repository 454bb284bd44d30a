package nLogo.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Three-dimensional edges for hand-drawn widgets.
 */
public final class Borders {
    private static final Color LIGHT = Color.white;
    private static final Color DARK = Color.gray;
    private static final Color DARKEST = Color.darkGray;

    /**
     * Raised edges around the component, light top-left and dark bottom-right; no fill.
     */
    public static void drawConvexRect(Graphics g, Component c) {
        int w = c.getSize().width, h = c.getSize().height;
        g.setColor(LIGHT);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        g.setColor(DARKEST);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 1);
        g.setColor(DARK);
        g.drawLine(1, h - 2, w - 2, h - 2);
        g.drawLine(w - 2, 1, w - 2, h - 2);
    }

    /**
     * A pressed face: filled dark, so a label drawn in the background colour shows on it, with
     * sunken edges, dark top-left and light bottom-right.
     */
    public static void drawConcaveRectDown(Graphics g, Component c) {
        int w = c.getSize().width, h = c.getSize().height;
        g.setColor(DARK);
        g.fillRect(0, 0, w, h);
        g.setColor(DARKEST);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(0, 0, 0, h - 1);
        g.setColor(DARK);
        g.drawLine(1, 1, w - 2, 1);
        g.drawLine(1, 1, 1, h - 2);
        g.setColor(LIGHT);
        g.drawLine(0, h - 1, w - 1, h - 1);
        g.drawLine(w - 1, 0, w - 1, h - 1);
    }

    /**
     * Fills r with face, outlines it in border and adds an inner highlight.
     */
    public static void drawConvexRect(Graphics g, Color border, Color face, Rectangle r) {
        g.setColor(face);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(border);
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        g.setColor(LIGHT);
        g.drawLine(r.x + 1, r.y + 1, r.x + r.width - 3, r.y + 1);
        g.drawLine(r.x + 1, r.y + 1, r.x + 1, r.y + r.height - 3);
    }
}
