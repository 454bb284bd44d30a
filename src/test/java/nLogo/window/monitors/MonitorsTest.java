/*
 * Opens agent monitors in the started program the way a user does, then edits them through their
 * rows and command line. All tests share one turtle and one turtle monitor held in static fields.
 * The monitor is opened by a_, read and changed by the following tests, and its turtle is killed
 * by f_. That sharing is why the tests run in name order: renaming one can break the ones after
 * it. Typing is simulated by enter(), and view clicks by clickPatch(), which converts patch
 * coordinates to view pixels.
 */
package nLogo.window.monitors;

import static nLogo.window.Gui.click;
import static nLogo.window.Gui.find;
import static nLogo.window.Gui.findAll;
import static nLogo.window.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.ButtonWidget;
import nLogo.nvm.Evaluator;
import nLogo.window.CreateAgentMonitorButton;
import nLogo.window.Engine;
import nLogo.window.Gui;
import nLogo.window.InterfaceWidgetContainer;
import nLogo.window.OutputWidget;

/**
 * Agent monitors in the started program, opened as a user does: a toolbar monitor button, then a
 * click on the view. One turtle stands on patch (0, 0); the tests run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MonitorsTest {

    private static Engine engine;
    private static Turtle turtle;
    /**
     * Set by a_ and used by every later test; it stays null if a_ has not run.
     */
    private static TurtleMonitor monitor;

    @BeforeClass
    public static void start() throws Exception {
        engine = Gui.start();
        new Evaluator(engine).evaluateCommands("create-turtles 1", engine.world.observer(), true);
        // create-turtles 1 ran as the observer, so the single turtle is the first agent.
        turtle = (Turtle) engine.world.turtles().agents()[0];
    }

    @Test
    public void a_turtleModeAndAClickOnTheTurtlesPatchOpensItsMonitor() throws Exception {
        click(button("TM"));
        clickPatch(0, 0);
        monitor = (TurtleMonitor) find(container(), TurtleMonitor.class);
        assertNotNull("no turtle monitor", monitor);
        assertSame(turtle, monitor.agent());
        assertEquals(" Turtle 0", monitor.titleLabel.label());
        // one row per turtle variable, then the command line
        assertEquals(engine.world.model().turtlesOwn.size() + 1, findAll(monitor, TextField.class).size());
        // Row 0 shows the who number, 0 for the first turtle.
        assertEquals("0", field(0).getText());
        // monitor mode stays on until the pointer leaves the view
        assertTrue(button("TM").selected());
    }

    @Test
    public void b_aValueEnteredInARowSetsTheVariable() throws Exception {
        enter(field(1), "15");
        // The value typed as 15 is stored as the double 15.0, and the row then shows it in that
        // form.
        waitFor(() -> turtle.getVariable(1).equals(15.0));
        waitFor(() -> field(1).getText().equals("15.0"));
    }

    @Test
    public void c_aTypedCommandRunsAsTheAgentAndTheRowsFollow() throws Exception {
        enter(command(), "bk 2");
        // The turtle faces heading 0 (d_ relies on it as well), so bk 2 from the origin takes ycor
        // to -2.
        waitFor(() -> turtle.ycor() == -2.0);
        // the periodic update shows the new ycor
        waitFor(() -> field(4).getText().equals("-2.0"));
        // The command line empties after running.
        assertEquals("", command().getText());
    }

    @Test
    public void d_anInvalidValueIsReportedAndChangesNothing() throws Exception {
        enter(field(2), "zork");
        waitFor(() -> output().contains("ERROR: Nothing named ZORK has been defined"));
        // Row 2 holds the heading: the failed entry leaves it at 0 and the row returns to 0.0.
        assertEquals(0.0, turtle.heading(), 0);
        waitFor(() -> field(2).getText().equals("0.0"));
    }

    @Test
    public void da_aWhoThatIsNoNumberChangesNothingAndTheRowShowsTheWhoAgain() throws Exception {
        enter(field(0), "\"abc\"");
        // A string who is refused, so the row shows 0 again and the monitor keeps the same turtle.
        waitFor(() -> field(0).getText().equals("0"));
        assertSame(turtle, monitor.agent());
    }

    @Test
    public void e_theReuseButtonPointsTheSameMonitorAtTheNextPatch() throws Exception {
        click(button("PM"));
        clickPatch(3, 4);
        final PatchMonitor pm = (PatchMonitor) find(container(), PatchMonitor.class);
        assertEquals(3, ((Patch) pm.agent()).pxcor(), 0);
        // After the reuse button, the next click on the view retargets this monitor instead of
        // opening another.
        click((ButtonWidget) find(pm, ReuseButton.class));
        clickPatch(-5, 2);
        assertSame(pm, find(container(), PatchMonitor.class));
        Patch patch = (Patch) pm.agent();
        assertEquals(-5, patch.pxcor(), 0);
        assertEquals(2, patch.pycor(), 0);
        // the rows are laid out again for the new patch
        Vector rows = findAll(pm, TextField.class);
        assertEquals("-5", ((TextField) rows.elementAt(0)).getText());
        // A positive width shows the rows were laid out again, not only given new text.
        assertTrue(((TextField) rows.elementAt(0)).getWidth() > 0);
    }

    @Test
    public void f_whenTheTurtleDiesTheMonitorSaysSoAndItsRowsAreDisabled() throws Exception {
        // the typing error of d_ has not paused the refreshing
        enter(command(), "die");
        // The title gains [DEAD] and is then widened to fit the longer text.
        waitFor(() -> monitor.titleLabel.label().equals(" Turtle 0 [DEAD]"));
        waitFor(() -> monitor.titleLabel.getWidth()
                      >= monitor.titleLabel.getPreferredSize().width);
        assertFalse(field(1).isEnabled());
        assertFalse(command().isEnabled());
    }

    // the monitor's text fields in order: one per variable, then the command line
    private static TextField field(int index) {
        // Rows are taken in component order, on which the index numbers used by the tests depend.
        return (TextField) findAll(monitor, TextField.class).elementAt(index);
    }

    private static TextField command() {
        return (TextField) findAll(monitor, TextField.class).lastElement();
    }

    // the user clicks into the field, types the text and presses Enter
    private static void enter(final TextField field, final String text) throws Exception {
        // Focus arrives later than the request, so the test waits for it; the text and the
        // ActionEvent then stand in for typing and pressing Enter.
        EventQueue.invokeAndWait(() -> field.requestFocus());
        waitFor(() -> field.isFocusOwner());
        EventQueue.invokeAndWait(() -> {
            field.setText(text);
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    private static String output() {
        OutputWidget out = (OutputWidget) find(engine, OutputWidget.class);
        return ((TextArea) find(out, TextArea.class)).getText();
    }

    private static InterfaceWidgetContainer container() {
        return (InterfaceWidgetContainer) find(engine, InterfaceWidgetContainer.class);
    }

    private static ButtonWidget button(String title) {
        return (ButtonWidget) find(engine, CreateAgentMonitorButton.class, title);
    }

    // a press in the middle of the patch's cell of the view
    private static void clickPatch(int pxcor, int pycor) throws Exception {
        final Component view = engine.graphicsWindow;
        // Example: with screen edges of 10 and a 210-pixel view there are 21 cells of 10 pixels
        // each, so patch (3, 4) is pressed at x = (3 + 10 + 0.5) * 10 = 135 and y = (10 - 4 + 0.5)
        // * 10 = 65. The same cell size serves both axes, so cells are taken to be square.
        int cells = 2 * engine.world.screenEdgeX() + 1;
        double w = (double) view.getWidth() / cells;
        int x = (int) ((pxcor + engine.world.screenEdgeX() + 0.5) * w);
        int y = (int) ((engine.world.screenEdgeY() - pycor + 0.5) * w);
        // The press goes straight to the view's MouseListener, on the event thread.
        EventQueue.invokeAndWait(() -> ((java.awt.event.MouseListener) view).mousePressed(
            new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false)));
    }
}
