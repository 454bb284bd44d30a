package nLogo.awt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Static helpers shared by the widgets and dialogs.
 */
public final class InterfaceUtils {
    /**
     * The image at the resource path, fully loaded, or null if there is none.
     */
    public static Image loadImage(Component c, String resourcePath) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * True where labels drawn straight onto a button flicker; they are then drawn off screen.
     */
    public static boolean drawStringIsBuggy() {
        return false;
    }

    public static Graphics beginOffScreenDrawing(Component c, Graphics g) {
        throw new UnsupportedOperationException("skeleton");
    }

    public static void endOffScreenDrawing(Component c) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * s if it fits in width; otherwise its longest prefix that fits with "..." added.
     */
    public static String shortenStringToFit(String s, int width, FontMetrics fm) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * A cursor made from the image at the path, or null if it cannot be made.
     */
    public static Cursor getCustomCursor(Component c, String imagePath) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The frame that holds c (through a dialog's owner), or null.
     */
    public static java.awt.Frame getFrame(Component c) {
        throw new UnsupportedOperationException("skeleton");
    }

    public static TextArea makeTextArea(boolean vScroll, boolean hScroll) {
        return makeTextArea(0, 0, vScroll, hScroll);
    }

    public static TextArea makeTextArea(int rows, int cols, boolean vScroll, boolean hScroll) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Gives c the focus once the dialog has opened.
     */
    public static void setInitialFocusWorkaround(Dialog d, Component c) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * A copy of e from newSource, moved by offset.
     */
    public static MouseEvent translateMouseEvent(MouseEvent e, Component newSource, Point offset) {
        return new MouseEvent(newSource, e.getID(), e.getWhen(), e.getModifiers(),
                              e.getX() + offset.x, e.getY() + offset.y,
                              e.getClickCount(), e.isPopupTrigger());
    }
}
