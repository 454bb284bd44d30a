/*
 * Drives the interface widgets of the running program through the GUI. The program is started once
 * for the class, and before each test MODEL is reopened so that every test sees the same eleven
 * widgets and the globals n and m. Tests reach widgets through the container lookups at the bottom
 * and act on them through the Gui helpers or on the AWT event thread. They then poll observer
 * variables and widget state with waitFor instead of asserting at once. Lookups go by class and by
 * display name or monitor text, so renaming a widget in MODEL means changing the strings the tests
 * search for.
 */
package nLogo.window;

import static nLogo.window.Gui.click;
import static nLogo.window.Gui.find;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitFor;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import nLogo.awt.Saveable;
import nLogo.window.graphing.GraphWidget;
import nLogo.window.properties.EditDialog;

/**
 * The interface widgets in the started program: a model with one of each is opened before every
 * test, as File > Open does.
 */
public class WidgetsTest {

    /**
     * Sections are split by the @#$#@#$#@ marker: first the procedures declaring n and m, then the
     * interface, with one block per widget ended by a blank line. Each block is a type line, four
     * placing numbers and the widget's own fields. The second button's name is NIL, so it is found
     * by its source. The slider starts at 7, which the first test reads back through n. The third
     * monitor divides n by itself, so it can only fail. There are eleven blocks, the count
     * eachSavedWidgetLoadsBackTheSame expects.
     */
    private static final String MODEL =
        "globals [n m]\n"
        + "@#$#@#$#@\n"
        + "GRAPHICS-WINDOW\n290\n10\n500\n220\n10\n10\n10.0\n12\n\n"
        + "CC-WINDOW\n5\n240\n775\n470\nCommand Center\n\n"
        + "BUTTON\n5\n10\n90\n43\nonce\nset n speed\nNIL\nO\n\n"
        + "BUTTON\n100\n10\n185\n43\nNIL\nset m 1 - (0 - m)\nT\nO\n\n"
        + "SLIDER\n5\n60\n115\n96\nspeed\n0.0\n100.0\n7.0\n1.0\n\n"
        + "SWITCH\n5\n110\n105\n143\nfast\nT\n\n"
        + "MONITOR\n5\n150\n105\n195\nthird\nn / 3\n2\n\n"
        + "MONITOR\n5\n200\n105\n240\nNIL\nfast\n3\n\n"
        + "MONITOR\n120\n150\n200\n195\nNIL\n1 / (n - n)\n3\n\n"
        + "TEXTBOX\n210\n150\n280\n180\nHello\\nworld\n\n"
        + "PLOT\n120\n50\n285\n145\nPopulation\ntime\nNIL\n0.0\n10.0\n0.0\n5.0\nT\n2\n"
        + "default\n-16777216\n0\n1.0\nT\nwolves\n-65536\n1\n0.5\nNIL\n\n"
        + "@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n";

    /**
     * Shared by every test; reopening the model in open() resets its widgets but not the program
     * itself.
     */
    private static Engine engine;

    @BeforeClass
    public static void start() {
        engine = Gui.start();
    }

    @Before
    public void open() {
        engine.fileMenu.modelName("WidgetsTest");
        // Reopening rebuilds the widgets, so a slider deleted or a switch flipped by one test is
        // back for the next; widget references must be looked up again after this, never kept
        // across tests.
        engine.fileMenu.commonOpen(MODEL);
    }

    @Test
    public void buttonsRunOnceAndForeverUntilStopped() throws Exception {
        SaveableButtonWidget once = button("once"), forever = button("set m 1 - (0 - m)");
        click(once);
        // The once button runs set n speed a single time, and speed is 7 from MODEL, so n ends at
        // 7.
        waitFor(() -> !once.running());
        assertEquals(7, global("n"), 0);
        click(forever);
        // 1 - (0 - m) is m + 1, so each run raises m by one and passing 20 proves the button keeps
        // repeating.
        waitFor(() -> global("m") > 20);
        assertTrue(forever.running());
        click(forever);
        waitFor(() -> !forever.running());
        double m = global("m");
        // After the second click, m must hold still for 300 ms, which shows no run goes on behind
        // the stopped button.
        Thread.sleep(300);
        assertEquals(m, global("m"), 0);
        assertTrue(forever.buttonUp());
    }

    @Test
    public void slidersAndSwitchesAreGlobalsTheCodeReads() throws Exception {
        SliderWidget slider = (SliderWidget) widget(SliderWidget.class);
        // The slider's scroll bar is its first child.
        Scrollbar bar = (Scrollbar) slider.getComponent(0);
        // Scrollbar.setValue alone fires no AdjustmentEvent, so the event a user's drag would
        // produce is dispatched by hand, on the event thread.
        EventQueue.invokeAndWait(() -> {
            bar.setValue(10);
            bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                                  AdjustmentEvent.TRACK, 10));
        });
        click(button("once"));
        // once copies speed into n, so n reaching 10 proves the slider changed the global.
        waitFor(() -> global("n") == 10);
        // the monitors show the reporters' values at their decimal places, or N/A on an error
        waitFor(() -> monitor("third").value.equals("3.33"));
        assertEquals("N/A", monitor("1 / (n - n)").value);
        assertEquals("true", monitor("fast").value);
        SwitchWidget fast = (SwitchWidget) widget(SwitchWidget.class);
        // A press flips the switch from its saved T; the global changes at once while the monitor
        // only catches up on its next update.
        EventQueue.invokeAndWait(() -> fast.mousePressed(null));
        assertEquals(Boolean.FALSE, engine.world.getObserverVariableByName("fast"));
        waitFor(() -> monitor("fast").value.equals("false"));
    }

    @Test
    public void eachSavedWidgetLoadsBackTheSame() throws Exception {
        Vector saved = interfaceBlocks();
        assertEquals(11, saved.size());
        // Each widget's save text must appear verbatim in MODEL, so loading then saving reproduces
        // the file; the block itself is the failure message.
        for (int i = 0; i < saved.size(); i++)
            assertTrue((String) saved.elementAt(i), MODEL.contains((String) saved.elementAt(i)));
        GraphWidget plot = (GraphWidget) widget(GraphWidget.class);
        assertEquals(2, plot.pens().size());
        // The graph manager finds the plot titled Population under its lowercase name.
        assertEquals(plot, engine.graphManager.getGraph("population"));
    }

    @Test
    public void editingAnUnnamedButtonKeepsItUnnamed() throws Exception {
        SaveableButtonWidget forever = button("set m 1 - (0 - m)");
        // The dialog is built on its own thread so the test can go on to press OK; join waits up
        // to 5 s for it to finish.
        Thread editing = new Thread(() -> new EditDialog(forever, false));
        editing.start();
        Dialog dialog = waitForDialog("Button");
        Button ok = (Button) find(dialog, Button.class);
        assertEquals("OK", ok.getLabel());
        press(ok);
        editing.join(5000);
        // Confirming the dialog must leave the name empty rather than store the shown source as a
        // name, and the code must still compile.
        assertEquals("", forever.name());
        assertEquals("set m 1 - (0 - m)", forever.displayName());
        assertNotNull(forever.model());
    }

    @Test
    public void deletingASliderRecompilesWithoutItsGlobal() throws Exception {
        final InterfaceWidgetContainer container = container();
        // the user drags a selection rectangle over the slider and presses Delete
        EventQueue.invokeAndWait(() -> {
            // The rectangle from (2, 55) to (10, 70) overlaps the slider's block, which starts at
            // 5, 60 in MODEL, and lies clear of the other widgets.
            container.mousePressed(mouse(container, MouseEvent.MOUSE_PRESSED, 2, 55));
            container.mouseDragged(mouse(container, MouseEvent.MOUSE_DRAGGED, 10, 70));
            container.mouseReleased(mouse(container, MouseEvent.MOUSE_RELEASED, 10, 70));
        });
        DeleteControl delete = (DeleteControl) find(engine, DeleteControl.class);
        assertTrue(delete.getEnabled());
        // No compile errors before the deletion, so the one counted after it is caused by the
        // deletion.
        assertEquals(0, engine.compilerWindow.getErrorCount());
        click(delete);
        assertNull(widget(SliderWidget.class));
        // "speed" is no longer a global, so the button that reads it does not compile
        assertEquals(1, engine.compilerWindow.getErrorCount());
        // A null model means the button has no compiled code.
        assertNull(button("once").model());
        assertFalse(delete.getEnabled());
    }

    @Test
    public void deletingARunningForeverButtonStopsIt() throws Exception {
        click(button("set m 1 - (0 - m)"));
        waitFor(() -> global("m") > 20);
        final InterfaceWidgetContainer container = container();
        EventQueue.invokeAndWait(() -> {
            // The drag from (95, 2) to (120, 12) overlaps only the forever button, which starts at
            // 100, 10 in MODEL.
            container.mousePressed(mouse(container, MouseEvent.MOUSE_PRESSED, 95, 2));
            container.mouseDragged(mouse(container, MouseEvent.MOUSE_DRAGGED, 120, 12));
            container.mouseReleased(mouse(container, MouseEvent.MOUSE_RELEASED, 120, 12));
        });
        click((DeleteControl) find(engine, DeleteControl.class));
        assertNull(button("set m 1 - (0 - m)"));
        // The first sleep lets a run already under way finish; m must then stay unchanged across
        // the next 300 ms, so deleting the widget also stopped its loop.
        Thread.sleep(300);
        double m = global("m");
        Thread.sleep(300);
        assertEquals(m, global("m"), 0);
    }

    @Test
    public void zoomingOutKeepsTheSliderNameShownAndZoomingBackRestoresIt() throws Exception {
        SliderWidget slider = (SliderWidget) widget(SliderWidget.class);
        // The parent's bounds are taken at full size to check that a zoom round trip restores them
        // exactly.
        Rectangle before = slider.getParent().getBounds();
        ZoomMenu zoom = (ZoomMenu) find(engine, ZoomMenu.class);
        EventQueue.invokeAndWait(() -> zoom.menuSelection("0.5"));
        // Measured while still at half size, before zooming back.
        int barTop = slider.getComponent(0).getY(), height = slider.getHeight();
        int nameHeight = slider.getFontMetrics(slider.getFont()).getHeight();
        EventQueue.invokeAndWait(() -> zoom.menuSelection("1.0"));
        // the scroll bar leaves the line of the name and value free, or at least half the slider
        assertTrue(barTop >= Math.min(nameHeight, height / 2));
        assertEquals(before, slider.getParent().getBounds());
    }

    @Test
    public void aWidenedPlotRangeShowsItsWholeEnd() throws Exception {
        GraphWidget plot = (GraphWidget) widget(GraphWidget.class);
        engine.graphManager.plot(1234567, 5);
        // An x of 1234567 lies far past the 0..10 range, so the range widens and the x max label
        // shows 1543209.0.
        Label xMax = (Label) find(plot, Label.class, "1543209.0");
        // The label must be at least as wide as it wants to be, or its last digits would be cut
        // off.
        assertTrue(xMax.getWidth() >= xMax.getPreferredSize().width);
    }

    @Test
    public void aTextBoxKeepsItsBackslashesAndBlankLines() {
        // In the file, each backslash-n pair becomes a line break on loading and any other
        // backslash stays as it is.
        engine.fileMenu.commonOpen(MODEL.replace("Hello\\nworld", "\\a\\\\n\\nb"));
        TextBoxWidget box = (TextBoxWidget) widget(TextBoxWidget.class);
        assertEquals("\\a\\\n\nb", box.text());
        // Saving turns the line breaks back into backslash-n pairs, so the text comes back exactly
        // as it was written.
        assertTrue(box.save().endsWith("\n\\a\\\\n\\nb\n"));
    }

    // the save() text of each widget on the interface
    private static Vector interfaceBlocks() {
        // Only widgets wrapped in a WidgetResizeControl whose controlled widget is Saveable are
        // counted; other components of the container are skipped.
        Vector blocks = new Vector();
        for (Component c : container().getComponents())
            if (c instanceof WidgetResizeControl
                && ((WidgetResizeControl) c).widgetControlled() instanceof Saveable)
                blocks.addElement(((Saveable) ((WidgetResizeControl) c).widgetControlled()).save());
        return blocks;
    }

    private static InterfaceWidgetContainer container() {
        return (InterfaceWidgetContainer) find(engine, InterfaceWidgetContainer.class);
    }

    private static Component widget(Class type) {
        return find(container(), type);
    }

    private static SaveableButtonWidget button(String displayName) {
        // Buttons are matched by display name, which for an unnamed button is its source; null
        // when none matches.
        return (SaveableButtonWidget) find(container(), SaveableButtonWidget.class, displayName);
    }

    private static MonitorWidget monitor(String title) {
        for (Component c : container().getComponents())
            if (c instanceof WidgetResizeControl
                && ((WidgetResizeControl) c).widgetControlled() instanceof MonitorWidget) {
                MonitorWidget m = (MonitorWidget) ((WidgetResizeControl) c).widgetControlled();
                // The first monitor whose name and source, run together, contain the text is
                // returned; null if none does.
                if ((m.displayName() + m.innerSource()).contains(title))
                    return m;
            }
        return null;
    }

    private static double global(String name) {
        // The value is cast to Number, so this serves only numeric globals, not a Boolean such as
        // fast.
        return ((Number) engine.world.getObserverVariableByName(name)).doubleValue();
    }

    private static MouseEvent mouse(Component c, int id, int x, int y) {
        // A single click with no modifiers that is not a popup trigger.
        return new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false);
    }
}
