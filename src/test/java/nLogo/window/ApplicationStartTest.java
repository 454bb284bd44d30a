/*
 * Starts the whole program once and runs the lettered tests in name order on that one window, so
 * each later test finds the state the earlier ones left. The tests check the menus and a fresh
 * model, a compile error shown on leaving the Procedures tab, and the text of the runtime error
 * dialog. editProcedures switches tabs on the AWT thread and waits for the queued reactions before
 * the checks run.
 */
package nLogo.window;

import static nLogo.window.Gui.find;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuBar;
import java.awt.TextArea;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import nLogo.awt.InterfaceUtils;
import nLogo.window.cc.ExecutionString;
import nLogo.window.cc.RCCWidget;
import nLogo.window.editor.ScrollingTextArea;

/**
 * The application as its start command opens it: one window for all tests, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationStartTest {

    /**
     * Set once in start and shared by every test.
     */
    private static Frame frame;
    private static Engine engine;

    @BeforeClass
    public static void start() {
        engine = Gui.start();
        frame = InterfaceUtils.getFrame(engine);
    }

    @Test
    public void a_startShowsMenusTabsAndTheNewModel() throws Exception {
        MenuBar bar = frame.getMenuBar();
        String[] menus = { "File", "Edit", "Tools", "Zoom", "Help" };
        // Exactly five menus, in this order.
        assertEquals(menus.length, bar.getMenuCount());
        for (int i = 0; i < menus.length; i++)
            assertEquals(menus[i], bar.getMenu(i).getLabel());
        // Walks up from the graphics window to find the interface tab.
        assertTrue(inside(engine.graphicsWindow, engine.interfaceTab));
        assertNotNull(find(engine.interfaceTab, RCCWidget.class));
        // A fresh model: empty procedures, not dirty, and card 0 selected.
        assertEquals("", engine.proceduresWindow.source());
        assertFalse(engine.fileMenu.dirtyMonitor().dirty());
        assertEquals(0, engine.cardStack.getSelectedItemNumber());
    }

    @Test
    public void b_leavingProceduresCompilesAndShowsTheError() throws Exception {
        String source = "to go\n  frobnicate\nend\n";
        editProcedures(source);
        assertEquals(1, engine.compilerWindow.getErrorCount());
        // The error lies at the unknown word's offset: "to go", a newline and two spaces make 8.
        assertEquals(source.indexOf("frobnicate"),
                     engine.compilerWindow.getError(0).getPosition());
        // the Procedures tab comes back with the error's description
        assertEquals(1, engine.cardStack.getSelectedItemNumber());
        Label label = (Label) find(engine.proceduresWindow, Label.class);
        assertTrue(label.isVisible());
        assertEquals(engine.compilerWindow.getError(0).getDescription(), label.getText());
    }

    @Test
    public void c_runtimeErrorNamesThePrimitiveAndTheCallers() throws Exception {
        // helper divides by zero at run time but compiles cleanly; go calls helper, so the message
        // must name both.
        editProcedures("globals [x]\nto go\n  helper\nend\nto helper\n  set x 7 mod 0\nend\n");
        assertEquals(0, engine.compilerWindow.getErrorCount());
        final RCCWidget cc = (RCCWidget) find(engine.interfaceTab, RCCWidget.class);
        // The command center widget is driven on the AWT thread.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                cc.setExecutionString(new ExecutionString(0, "go"));
                cc.executeCurrentBuffer();
            }
        });
        Dialog dialog = waitForDialog("Runtime Error");
        // The error dialog is owned by the main window.
        assertSame(frame, dialog.getOwner());
        String message = ((TextArea) find(dialog, TextArea.class)).getText().toLowerCase();
        // Lowercased, so the checks ignore case.
        assertTrue(message, message.contains("executing mod in procedure helper"));
        assertTrue(message, message.contains("called by procedure go"));
        assertTrue(message, message.contains("division by zero"));
    }

    // the user opens the Procedures tab, replaces the text and goes back to the Interface tab
    private static void editProcedures(final String source) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Card 1 is the tab holding the procedures editor, card 0 the one the tests start
                // on.
                engine.cardStack.selectNthItem(1);
                ((ScrollingTextArea) find(engine.proceduresWindow, ScrollingTextArea.class))
                    .text(source);
                engine.cardStack.selectNthItem(0);
            }
        });
        // let the reactions queued on the AWT thread run
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
    }

    /**
     * Follows the parent chain; c counts as inside itself.
     */
    private static boolean inside(Component c, Container ancestor) {
        for (; c != null; c = c.getParent())
            if (c == ancestor)
                return true;
        return false;
    }
}
