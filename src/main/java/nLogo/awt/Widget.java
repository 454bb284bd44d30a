package nLogo.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import nLogo.agent.AgentSet;
import nLogo.agent.Model;
import nLogo.command.Procedure;
import nLogo.event.AddWidgetEventRaiser;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.EventContainer;
import nLogo.event.EventExcluder;
import nLogo.event.MoreSourceEvent;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.RemoveWidgetEventRaiser;

/**
 * Base of every widget: a panel that listens to its own mouse, keeps the event containment lists,
 * and holds the code, compiled model and agents that a job owner needs.
 */
public abstract class Widget extends Panel
    implements MouseListener, MouseMotionListener, KeyListener, FocusListener,
               EventContainer, EventExcluder, CompilerEventHandler,
               AddWidgetEventRaiser, RemoveWidgetEventRaiser {

    /**
     * Only the mouse listeners are added here. Subclasses that want keys or focus add themselves.
     */
    public Widget() {
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public void mouseClicked(java.awt.event.MouseEvent e) { }
    public void mousePressed(java.awt.event.MouseEvent e) { }
    public void mouseReleased(java.awt.event.MouseEvent e) { }
    public void mouseEntered(java.awt.event.MouseEvent e) { }
    public void mouseExited(java.awt.event.MouseEvent e) { }
    public void mouseDragged(java.awt.event.MouseEvent e) { }
    public void mouseMoved(java.awt.event.MouseEvent e) { }
    public void keyPressed(java.awt.event.KeyEvent e) { }
    public void keyReleased(java.awt.event.KeyEvent e) { }
    public void keyTyped(java.awt.event.KeyEvent e) { }
    public void focusGained(FocusEvent e) { }
    public void focusLost(FocusEvent e) { }

    private String displayName = "";
    public String displayName() { return displayName; }
    public void displayName(String displayName) {
        this.displayName = displayName;
        repaint();
    }

    private boolean selected = false;
    public boolean selected() { return selected; }
    public void selected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    private final Vector eventsContained = new Vector();
    public Vector eventsContained() { return eventsContained; }

    private final Vector eventsExcluded = new Vector();
    public Vector eventsExcluded() { return eventsExcluded; }

    public Dimension getPreferredSize() { return getPreferredSize(getFont()); }

    public Dimension getPreferredSize(Font font) { return super.getPreferredSize(); }

    // name of the procedure generated for this widget's code
    private String command = null;
    public String command() { return command; }
    public void command(String command) { this.command = command; }

    private Class agentClass = null;
    public Class agentClass() { return agentClass; }
    public void agentClass(Class agentClass) { this.agentClass = agentClass; }

    private AgentSet agents = null;
    public AgentSet agents() { return agents; }
    public void agents(AgentSet agents) { this.agents = agents; }

    private Model model = null;
    public Model model() { return model; }
    public void model(Model model) { this.model = model; }

    /**
     * Start address of command() in model().program, or -1 if it is not compiled.
     */
    public int address() {
        if (model() == null || command() == null)
            return -1;
        Procedure procedure = (Procedure) model().procedures.get(command().toUpperCase());
        return procedure == null ? -1 : procedure.address;
    }

    private String headerSource = null;
    private String innerSource = null;
    private String footerSource = null;

    /**
     * Stores the three parts and, for a MoreSourceEventRaiser, asks for a compile.
     */
    public void source(String header, String inner, String footer) {
        headerSource = header;
        innerSource = inner;
        footerSource = footer;
        if (this instanceof MoreSourceEventRaiser)
            new MoreSourceEvent((MoreSourceEventRaiser) this).raise();
    }

    public String source() {
        return innerSource == null ? null : headerSource() + innerSource + footerSource();
    }

    public String headerSource() { return headerSource == null ? "" : headerSource; }
    // "" without code: RCCWidget trims it on every clean CompilerEvent that names it
    public String innerSource() { return innerSource == null ? "" : innerSource; }
    public String footerSource() { return footerSource == null ? "" : footerSource; }

    private int errorCount = 0;
    public int errorCount() { return errorCount; }

    /**
     * Takes the error count and the model when the event names this widget. The model is dropped
     * on errors or without code: the compiler may still hold an earlier widget's model then.
     */
    public void handleCompilerEvent(CompilerEvent e) {
        CompilerEventRaiser r = (CompilerEventRaiser) e.getSource();
        if (r.widget() != this)
            return;
        errorCount = r.getErrorCount();
        String source = source();
        if (errorCount == 0 && source != null && !source.equals(""))
            model(r.model());
        else
            model(null);
        repaint();
    }
}
