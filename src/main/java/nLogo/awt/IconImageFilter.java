package nLogo.awt;

import java.awt.image.RGBImageFilter;

/**
 * Scales the red, green and blue of every pixel by a factor and keeps alpha.
 */
public class IconImageFilter extends RGBImageFilter {
    private final int mode;
    private final double factor;

    public IconImageFilter(int mode, double factor) {
        this.mode = mode;
        this.factor = factor;
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        throw new UnsupportedOperationException("skeleton");
    }
}
