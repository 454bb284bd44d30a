package nLogo.agent;

/**
 * The colour scale: 14 families 10 wide, black at 0 of each family, the pure hue at 5, white
 * towards 10.
 */
public final class Color {
    public static java.awt.Color getColor(double c) {
        throw new UnsupportedOperationException("skeleton");
    }
}
