package nLogo.window;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.Vector;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.ButtonWidget;
import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.event.AddJobEvent;
import nLogo.event.AddJobEventRaiser;
import nLogo.event.CompilerEvent;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.RemoveJobEvent;
import nLogo.event.RemoveJobEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.util.Exceptions;
import nLogo.util.File;
import nLogo.util.UniqueNameGenerator;
import nLogo.window.properties.AgentClassEditor;
import nLogo.window.properties.BooleanEditor;
import nLogo.window.properties.CodeEditor;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/**
 * An interface button that runs its code once or forever as observer, turtles or patches.
 * Saved as a BUTTON block.
 */
public class SaveableButtonWidget extends ButtonWidget
  implements JobOwner, Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             MoreSourceEventRaiser, AddJobEventRaiser, RemoveJobEventRaiser {
  // agent classes and their letters in the BUTTON block
  private static final Class[] AGENT_CLASSES = { Observer.class, Turtle.class, Patch.class };
  private static final String AGENT_LETTERS = "OTP";
  private static final String[] AGENT_HINTS = { "__observercode", "__turtlecode", "__patchcode" };

  // the code as edited; editFinished compiles it
  private String code = "";

  public SaveableButtonWidget() {
    command(UniqueNameGenerator.newName("BUTTON"));
    agentClass(Observer.class);
    setBackground(InterfaceColors.BUTTON_BACKGROUND);
  }

  /**
   * Not compiled: a beep. Once: run as a job. Forever: the press that latches starts the job, the
   * press that unlatches stops it; Engine.ownerFinished pops the button up when the job ends.
   */
  public void action() {
    if (model() == null) {
      Toolkit.getDefaultToolkit().beep();
      buttonUp(true);
    }
    else if (!forever() || foreverOn()) {
      running(true);
      new AddJobEvent(this).raise();
    }
    else
      new RemoveJobEvent(this).raise();
  }

  /** The stored name, or the code when the name is blank. */
  public String displayName() {
    String name = name();
    return name.trim().equals("") ? code.replace('\n', ' ').trim() : name;
  }

  /** The stored name alone; the edit dialog and save use it. */
  public String name() { return super.displayName(); }
  public void name(String name) { super.displayName(name); }

  public void innerSource(String code) { this.code = code; }

  /** A button taken off the interface (deleted, or another model opened) stops its job. */
  public void removeNotify() {
    new RemoveJobEvent(this).raise();
    super.removeNotify();
  }

  /** Code with compile errors shows its label in red. */
  public void handleCompilerEvent(CompilerEvent e) {
    super.handleCompilerEvent(e);
    setForeground(errorCount() > 0 ? Color.red : Color.black);
  }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("agentClass", "Agents", AgentClassEditor.class, -1, false));
    v.addElement(new PropertyDescription("forever", "Forever", BooleanEditor.class, 0, false));
    v.addElement(new PropertyDescription("innerSource", "Code", CodeEditor.class, 0, true));
    v.addElement(new PropertyDescription("name", "Display name", StringEditor.class, 0, false));
    return v;
  }

  public String setType() { return "Button"; }

  public void editFinished() {
    compileSource();
    new DirtyEvent(this).raise();
    repaint();
  }

  // sets the three parts of the source; on the interface that compiles it
  private void compileSource() {
    int agent = agentIndex(agentClass());
    source("to " + command() + " [] " + AGENT_HINTS[agent] + " ", code,
           forever() ? "\n__foreverbuttonend end" : "\n__done end");
  }

  private static int agentIndex(Class agentClass) {
    for (int i = 0; i < AGENT_CLASSES.length; i++)
      if (AGENT_CLASSES[i] == agentClass)
        return i;
    return 0;
  }

  public String save() {
    try {
      StringBuffer s = new StringBuffer("BUTTON\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      s.append(name().equals("") ? "NIL" : name()).append("\n");
      String stripped = File.stripLines(code);
      s.append(stripped == null ? "NIL" : stripped).append("\n");
      s.append(forever() ? "T" : "NIL").append("\n");
      s.append(AGENT_LETTERS.charAt(agentIndex(agentClass()))).append("\n");
      return s.toString();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  /** Reads a BUTTON block. The widget has no parent yet, so setting the source compiles nothing. */
  public Object load(Vector v) {
    try {
      if (v != null && 8 < v.size() && "BUTTON".equals(v.elementAt(0))) {
        String name = (String) v.elementAt(5);
        name(name.equals("NIL") ? "" : name);
        String stripped = (String) v.elementAt(6);
        code = stripped.equals("NIL") ? "" : File.restoreLines(stripped);
        forever("T".equals(v.elementAt(7)));
        int agent = AGENT_LETTERS.indexOf((String) v.elementAt(8));
        agentClass(AGENT_CLASSES[agent < 0 ? 0 : agent]);
        compileSource();
        InterfaceWidgetContainer.sizeFromBounds(this, v);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }
}
