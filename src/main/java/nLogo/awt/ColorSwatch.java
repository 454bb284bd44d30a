/*
 * Reports one fixed size as both its minimum and preferred size, so layouts give it exactly width
 * by height.
 */
package nLogo.awt;

import java.awt.Canvas;
import java.awt.Dimension;

/**
 * A fixed-size patch of its background colour.
 */
public class ColorSwatch extends Canvas {
    private final int width;
    private final int height;

    public ColorSwatch(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Both sizes are fixed when the swatch is constructed.
     */
    public Dimension getMinimumSize() { return new Dimension(width, height); }

    public Dimension getPreferredSize() { return new Dimension(width, height); }
}
