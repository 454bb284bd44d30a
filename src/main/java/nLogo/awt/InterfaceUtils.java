package nLogo.awt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

import nLogo.util.Exceptions;

/**
 * Static helpers shared by the widgets and dialogs.
 */
public final class InterfaceUtils {
    /**
     * The image at the resource path, fully loaded, or null if there is none.
     */
    public static Image loadImage(Component c, String resourcePath) {
        URL url = InterfaceUtils.class.getResource(resourcePath);
        if (url == null)
            return null;
        Image image = Toolkit.getDefaultToolkit().createImage(url);
        MediaTracker tracker = new MediaTracker(c);
        tracker.addImage(image, 0);
        try { tracker.waitForID(0); }
        catch (InterruptedException ex) { Exceptions.handle(ex); }
        return tracker.isErrorID(0) ? null : image;
    }

    /**
     * True where labels drawn straight onto a button flicker; they are then drawn off screen.
     */
    public static boolean drawStringIsBuggy() {
        return false;
    }

    // per component: its off-screen image, the image's Graphics, and the Graphics to copy it to
    private static final Hashtable offImages = new Hashtable();
    private static final Hashtable offGraphics = new Hashtable();
    private static final Hashtable onGraphics = new Hashtable();

    /**
     * A Graphics for an off-screen image of c's size, cleared to c's background. The image is
     * reused while c keeps its size. endOffScreenDrawing copies it onto g.
     */
    public static Graphics beginOffScreenDrawing(Component c, Graphics g) {
        int w = Math.max(1, c.getSize().width);
        int h = Math.max(1, c.getSize().height);
        Image image = (Image) offImages.get(c);
        if (image == null || image.getWidth(null) != w || image.getHeight(null) != h) {
            image = c.createImage(w, h);
            offImages.put(c, image);
        }
        Graphics offG = image.getGraphics();
        offG.setColor(c.getBackground());
        offG.fillRect(0, 0, w, h);
        offG.setColor(c.getForeground());
        offG.setFont(c.getFont());
        offGraphics.put(c, offG);
        onGraphics.put(c, g);
        return offG;
    }

    public static void endOffScreenDrawing(Component c) {
        Graphics offG = (Graphics) offGraphics.remove(c);
        Graphics g = (Graphics) onGraphics.remove(c);
        if (offG == null)
            return;
        g.drawImage((Image) offImages.get(c), 0, 0, c);
        offG.dispose();
    }

    /**
     * s if it fits in width; otherwise its longest prefix that fits with "..." added, or "" if
     * not even "..." fits.
     */
    public static String shortenStringToFit(String s, int width, FontMetrics fm) {
        if (fm.stringWidth(s) <= width)
            return s;
        for (int n = s.length() - 1; n >= 0; n--) {
            String shorter = s.substring(0, n) + "...";
            if (fm.stringWidth(shorter) <= width)
                return shorter;
        }
        return "";
    }

    /**
     * A cursor made from the image at the path with its hot spot in the centre, or null if it
     * cannot be made.
     */
    public static Cursor getCustomCursor(Component c, String imagePath) {
        try {
            Image image = loadImage(c, imagePath);
            if (image == null)
                return null;
            Point hotSpot = new Point(image.getWidth(c) / 2, image.getHeight(c) / 2);
            return Toolkit.getDefaultToolkit().createCustomCursor(image, hotSpot, imagePath);
        }
        catch (Exception ex) { return null; }
    }

    /**
     * The frame that holds c (through a dialog's owner), or null. A window's parent is its
     * owner, so walking up the parents crosses dialogs too.
     */
    public static java.awt.Frame getFrame(Component c) {
        while (c != null && !(c instanceof java.awt.Frame))
            c = c.getParent();
        return (java.awt.Frame) c;
    }

    public static TextArea makeTextArea(boolean vScroll, boolean hScroll) {
        return makeTextArea(0, 0, vScroll, hScroll);
    }

    /**
     * An empty text area with the scroll bars asked for; one with a vertical bar only wraps its
     * lines.
     */
    public static TextArea makeTextArea(int rows, int cols, boolean vScroll, boolean hScroll) {
        int scrollbars = vScroll ? (hScroll ? TextArea.SCROLLBARS_BOTH : TextArea.SCROLLBARS_VERTICAL_ONLY)
                                 : (hScroll ? TextArea.SCROLLBARS_HORIZONTAL_ONLY : TextArea.SCROLLBARS_NONE);
        return new TextArea("", rows, cols, scrollbars);
    }

    /**
     * Gives c the focus once the dialog has opened.
     */
    public static void setInitialFocusWorkaround(Dialog d, Component c) {
        d.addWindowListener(new WindowAdapter() {
            private boolean done = false;
            public void windowOpened(WindowEvent e) { focus(); }
            public void windowActivated(WindowEvent e) { focus(); }
            private void focus() {
                if (!done) {
                    done = true;
                    c.requestFocus();
                }
            }
        });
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
