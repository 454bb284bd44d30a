package nLogo.agent;

import nLogo.util.Utils;

/**
 * The colour scale: 14 families 10 wide, black at 0 of each family, the pure hue at 5, white
 * towards 10. Colours are cached at steps of 0.1.
 */
public final class Color {
    // the hue at 5, 15, ... 135
    private static final int[][] BASES = {
        { 128, 128, 128 }, { 230, 30, 30 }, { 245, 130, 20 }, { 150, 95, 45 },
        { 240, 230, 40 }, { 30, 160, 50 }, { 120, 220, 40 }, { 20, 180, 150 },
        { 40, 200, 220 }, { 50, 150, 230 }, { 40, 60, 210 }, { 130, 60, 200 },
        { 200, 40, 180 }, { 240, 140, 170 } };

    private static final java.awt.Color[] CACHE = new java.awt.Color[1400];

    static {
        for (int i = 0; i < CACHE.length; i++) {
            int[] base = BASES[i / 100];
            double shade = (i % 100) / 10.0;
            int[] rgb = new int[3];
            for (int k = 0; k < 3; k++) {
                if (shade <= 5.0)
                    rgb[k] = (int) Math.round(base[k] * shade / 5.0);
                else   // 9.9 is white
                    rgb[k] = (int) Math.round(base[k] + (255 - base[k]) * (shade - 5.0) / 4.9);
            }
            CACHE[i] = new java.awt.Color(rgb[0], rgb[1], rgb[2]);
        }
    }

    private Color() { }

    /**
     * The colour of c, taken mod 140 and rounded down to a step of 0.1.
     */
    public static java.awt.Color getColor(double c) {
        int i = (int) Math.floor(Utils.mod(c, 140.0) * 10.0);
        if (i < 0 || i >= CACHE.length)
            i = 0;
        return CACHE[i];
    }
}
