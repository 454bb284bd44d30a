package nLogo.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Three-dimensional edges for hand-drawn widgets.
 */
public final class Borders {
    /**
     * Raised edges around the component, light top-left and dark bottom-right; no fill.
     */
    public static void drawConvexRect(Graphics g, Component c) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Sunken edges around the component; no fill.
     */
    public static void drawConcaveRectDown(Graphics g, Component c) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Fills r with face, outlines it in border and adds an inner highlight.
     */
    public static void drawConvexRect(Graphics g, Color border, Color face, Rectangle r) {
        throw new UnsupportedOperationException("skeleton");
    }
}
