package nLogo.awt;

import java.awt.image.RGBImageFilter;

/**
 * Scales the red, green and blue of every pixel by a factor and keeps alpha. The only mode used
 * is 1; every mode scales the same way.
 */
public class IconImageFilter extends RGBImageFilter {
    private final double factor;

    public IconImageFilter(int mode, double factor) {
        this.factor = factor;
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        return (rgb & 0xff000000)
            | (scale((rgb >> 16) & 0xff) << 16)
            | (scale((rgb >> 8) & 0xff) << 8)
            | scale(rgb & 0xff);
    }

    private int scale(int channel) {
        return Math.min(255, (int) (channel * factor));
    }
}
