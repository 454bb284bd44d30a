package nLogo.window;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;

import nLogo.awt.ButtonWidget;

/**
 * What the tests do as a user of the windows: start the program, find a component, wait for a
 * dialog, press and click buttons.
 */
public final class Gui {

    private Gui() { }

    // starts the program as its start command does; the engine of the window it opened
    public static Engine start(String... args) {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Applet.main(args);
        for (Frame f : Frame.getFrames())
            if (!before.contains(f) && f.getComponentCount() > 0
                && f.getComponent(0) instanceof Applet)
                return ((Applet) f.getComponent(0)).engine;
        throw new AssertionError("main opened no window");
    }

    // a packed frame holding c, not shown
    public static Frame frame(Component c) {
        Frame frame = new Frame();
        frame.add(c);
        frame.pack();
        return frame;
    }

    // the first component of the type, c itself or under it, depth first
    public static Component find(Component c, Class type) {
        return find(c, type, null);
    }

    // the same, and showing the text if one is given (a label, a button's label or display name)
    public static Component find(Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(text(c))))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String text(Component c) {
        if (c instanceof Button)
            return ((Button) c).getLabel();
        if (c instanceof Label)
            return ((Label) c).getText();
        if (c instanceof ButtonWidget)
            return ((ButtonWidget) c).displayName();
        if (c instanceof AbstractButton)
            return ((AbstractButton) c).getText();
        return null;
    }

    // every component of the type under c, depth first
    public static Vector findAll(Component c, Class type) {
        Vector found = new Vector();
        if (type.isInstance(c))
            found.addElement(c);
        else if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(findAll(child, type));
        return found;
    }

    // the shown dialog of that title; also callable on the AWT thread, where it is shown already
    public static Dialog waitForDialog(String title) {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
                    return (Dialog) w;
            sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    // the button's action, on the AWT thread; returns once it has run
    public static void press(final Button b) {
        assertNotNull(b);
        Runnable action = () -> b.dispatchEvent(
            new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
        if (EventQueue.isDispatchThread())
            action.run();
        else
            try {
                EventQueue.invokeAndWait(action);
            }
            catch (Exception e) {
                throw new AssertionError(e);
            }
    }

    // a press and release inside the button
    public static void click(final ButtonWidget b) throws Exception {
        EventQueue.invokeAndWait(() -> {
            MouseEvent e = new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                          0, 5, 5, 1, false);
            b.mouseEntered(e);
            b.mousePressed(e);
            b.mouseReleased(e);
        });
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
