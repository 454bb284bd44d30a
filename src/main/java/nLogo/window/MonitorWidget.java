package nLogo.window;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.agent.Dump;
import nLogo.agent.Observer;
import nLogo.awt.Deleteable;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.command.Command;
import nLogo.command.Procedure;
import nLogo.event.CompilerEvent;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.NLEUserEvent;
import nLogo.event.NLEUserEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.nvm.Context;
import nLogo.nvm.JobOwner;
import nLogo.nvm.StackFrame;
import nLogo.util.Exceptions;
import nLogo.util.File;
import nLogo.util.UniqueNameGenerator;
import nLogo.window.properties.CodeEditor;
import nLogo.window.properties.IntegerEditor;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/**
 * Shows the value of an observer reporter, evaluated at each periodic update. Saved as a MONITOR
 * block.
 */
public class MonitorWidget extends WidgetPanel
  implements JobOwner, Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             MoreSourceEventRaiser, PeriodicUpdateEventHandler, NLEUserEventRaiser {
  private Engine nle;
  // the reporter as edited; editFinished compiles it
  private String code = "";
  private int decimalPlaces = 3;
  // the text in the value box (package access: the tests read it)
  String value = "";

  public MonitorWidget() {
    command(UniqueNameGenerator.newName("MONITOR"));
    agentClass(Observer.class);
    setBackground(InterfaceColors.MONITOR_BACKGROUND);
  }

  public void nle(Engine nle) { this.nle = nle; }

  public void innerSource(String code) { this.code = code; }

  public int decimalPlaces() { return decimalPlaces; }
  public void decimalPlaces(int decimalPlaces) { this.decimalPlaces = decimalPlaces; }

  public void addNotify() {
    super.addNotify();
    new NLEUserEvent(this).raise();
  }

  /** A reporter with compile errors shows its title in red. */
  public void handleCompilerEvent(CompilerEvent e) {
    super.handleCompilerEvent(e);
    setForeground(errorCount() > 0 ? Color.red : Color.black);
  }

  /**
   * Runs the compiled reporter as the observer on this thread. A runtime error shows "N/A"; it is
   * caught here, so no error dialog comes up every half second.
   */
  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    String text = "";
    if (model() != null && nle != null) {
      Procedure procedure = (Procedure) model().procedures.get(command());
      if (procedure != null) {
        Context context = new Context(nle.world.observer(), model().program, null,
                                      procedure.address);
        context.owner = this;
        context.stackframe = new StackFrame(procedure);
        try {
          do {
            Command command = context.program[context.ip];
            command.checkAgentClass(context.agent);
            command.perform(context);
          } while (context.ip != 0);
          text = context.stack.empty() ? "" : Dump.logoObject(context.stack.pop());
        }
        catch (Exception ex) {
          text = "N/A";
        }
      }
    }
    if (!text.equals(value)) {
      value = text;
      repaint();
    }
  }

  /** The title (the name, or the reporter when the name is blank) above a box with the value. */
  public void paint(Graphics g) {
    Dimension size = getSize();
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    String title = displayName().trim().equals("") ? code.replace('\n', ' ').trim() : displayName();
    g.setColor(getForeground());
    g.drawString(InterfaceUtils.shortenStringToFit(title, size.width - 8, fm), 4, 2 + fm.getAscent());
    int boxY = fm.getHeight() + 4;
    g.setColor(Color.white);
    g.fillRect(4, boxY, size.width - 8, size.height - boxY - 4);
    g.setColor(Color.black);
    g.drawRect(4, boxY, size.width - 9, size.height - boxY - 5);
    g.drawString(InterfaceUtils.shortenStringToFit(value, size.width - 14, fm), 7,
                 boxY + (size.height - boxY - 4 + fm.getAscent() - fm.getDescent()) / 2);
  }

  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(100, 45);
    FontMetrics fm = getFontMetrics(font);
    return new Dimension(100, 2 * fm.getHeight() + 16);
  }

  public Dimension getMinimumSize() { return new Dimension(50, 40); }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("innerSource", "Reporter", CodeEditor.class, 0, true));
    v.addElement(new PropertyDescription("displayName", "Display name", StringEditor.class, 0, false));
    v.addElement(new PropertyDescription("decimalPlaces", "Decimal places", IntegerEditor.class, 0, false));
    return v;
  }

  public String setType() { return "Monitor"; }

  public void editFinished() {
    compileSource();
    new DirtyEvent(this).raise();
    repaint();
  }

  // A blank reporter gets an empty source, which compiles nothing and leaves no error behind.
  private void compileSource() {
    if (code.trim().equals(""))
      source("", "", "");
    else
      source("to-report " + command() + " [] __observercode report __monitorprecision (", code,
             "\n) " + decimalPlaces + "\nend");
  }

  public String save() {
    try {
      StringBuffer s = new StringBuffer("MONITOR\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      s.append(displayName().equals("") ? "NIL" : displayName()).append("\n");
      String stripped = File.stripLines(code);
      s.append(stripped == null ? "NIL" : stripped).append("\n");
      s.append(decimalPlaces).append("\n");
      return s.toString();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  /** Reads a MONITOR block. The widget has no parent yet, so setting the source compiles nothing. */
  public Object load(Vector v) {
    try {
      if (v != null && 7 < v.size() && "MONITOR".equals(v.elementAt(0))) {
        String name = (String) v.elementAt(5);
        displayName(name.equals("NIL") ? "" : name);
        String stripped = (String) v.elementAt(6);
        code = stripped.equals("NIL") ? "" : File.restoreLines(stripped);
        decimalPlaces = Integer.parseInt((String) v.elementAt(7));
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
