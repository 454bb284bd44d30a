package nLogo.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Panel;
import java.util.Vector;

import org.junit.Test;

import nLogo.agent.Model;
import nLogo.command.Procedure;
import nLogo.compiler.CompilerError;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.MoreSourceEvent;
import nLogo.event.MoreSourceEventHandler;
import nLogo.event.MoreSourceEventRaiser;

/**
 * Checks how WidgetPanel joins its source parts, which widget's source reaches a
 * MoreSourceEventHandler, and how the panel takes or drops a model from compiler events. It also
 * checks removing an item from a Menu built with true.
 */
public class WidgetTest {

    /**
     * A WidgetPanel that is also a MoreSourceEventRaiser, unlike the plain panel.
     */
    static class CodeWidget extends WidgetPanel implements MoreSourceEventRaiser { }

    /**
     * Records the joined source of each MoreSourceEvent's raiser, so the test can count which
     * widgets reached it.
     */
    static class Compiler extends Panel implements MoreSourceEventHandler {
        final Vector sources = new Vector();
        public void handleMoreSourceEvent(MoreSourceEvent e) {
            sources.addElement(((MoreSourceEventRaiser) e.getSource()).source());
        }
    }

    @Test
    public void sourceJoinsThePartsAndOnlyACodeWidgetAsksForACompile() {
        Panel root = new Panel();
        Compiler compiler = new Compiler();
        CodeWidget code = new CodeWidget();
        WidgetPanel plain = new WidgetPanel();
        root.add(compiler);
        root.add(code);
        root.add(plain);
        code.source("to CC-WINDOW1 [] __observercode ", "fd 1", "\n__done end");
        plain.source("to X [] ", "fd 2", "\nend");
        // Both widgets had their source set, but only the raiser's source arrived, joined as
        // header + inner + footer.
        assertEquals(1, compiler.sources.size());
        assertEquals("to CC-WINDOW1 [] __observercode fd 1\n__done end", compiler.sources.elementAt(0));
        assertEquals("fd 1", code.innerSource());
        // headerSource keeps the header part, so its length matches the header string.
        assertEquals("to CC-WINDOW1 [] __observercode ".length(), code.headerSource().length());
        // With all parts null, the joined source is null, but innerSource gives an empty string.
        plain.source(null, null, null);
        assertNull(plain.source());
        assertEquals("", plain.innerSource());
    }

    /**
     * Builds a CompilerEvent whose raiser reports the given widget, model and error count, and has
     * no individual errors.
     */
    private static CompilerEvent compiled(final Widget w, final Model m, final int errors) {
        return new CompilerEvent(new CompilerEventRaiser() {
            public CompilerError getError(int n) { return null; }
            public int getErrorCount() { return errors; }
            public Widget widget() { return w; }
            public Model model() { return m; }
        });
    }

    @Test
    public void compilerEventGivesTheModelOnlyToItsOwnCleanNonEmptyCode() {
        Model model = new Model();
        Procedure p = new Procedure("BUTTON1", new nLogo.util.ArrayList(), false);
        p.address = 7;
        model.procedures.put("BUTTON1", p);
        WidgetPanel w = new WidgetPanel();
        w.command("BUTTON1");
        w.source("to BUTTON1 [] ", "fd 1", "\n__done end");
        w.handleCompilerEvent(compiled(new WidgetPanel(), model, 0));
        // An event about another widget is ignored, so the address stays at -1.
        assertEquals(-1, w.address());
        w.handleCompilerEvent(compiled(w, model, 0));
        assertSame(model, w.model());
        // For its own clean event, the widget takes the model and looks up its command's
        // procedure, taking that procedure's address 7.
        assertEquals(7, w.address());
        w.handleCompilerEvent(compiled(w, model, 2));
        assertEquals(2, w.errorCount());
        // An event with errors records the count and drops the model.
        assertNull(w.model());
        // an empty widget's event may carry an earlier widget's model
        w.source(null, "", null);
        w.handleCompilerEvent(compiled(w, model, 0));
        assertNull(w.model());
    }

    @Test
    public void anItemRemovedFromAnAppMenuLeavesTheMenu() {
        Menu m = new Menu(true) {
            public void menuSelection(String id) { }
        };
        java.awt.MenuItem item = m.addMenuItem("Shapes Editor...", "Shapes Editor", -1);
        m.removeMenuItem(item, "Shapes Editor");
        // The removed item must be gone from the underlying AWT menu, leaving it empty.
        assertEquals(0, m.menu.getItemCount());
    }
}
