/*
 * A boolean global variable drawn as a box plus label, toggled by a mouse press, with the name
 * written to and read from a SWITCH block. A press flips the state, then raises a SwitchEvent
 * (only when a name is set) and always a DirtyEvent. Periodic updates raise a SwitchEvent with the
 * third flag true, the only place it is true; setOn itself raises nothing, so handlers can call it
 * without looping. announcedName records the last name reported, so editFinished can tell a rename
 * apart.
 */
package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.event.SwitchEvent;
import nLogo.event.SwitchEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/**
 * A boolean global variable that a click toggles. Not a JobOwner. Saved as a SWITCH block.
 */
public class SwitchWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             SwitchEventRaiser, PeriodicUpdateEventHandler {
  private String name = "";
  /**
   * The state only changes here, in setOn, and in load.
   */
  private boolean on = false;
  // the name the compiler last heard of; a different one after editing recompiles
  private String announcedName = "";

  public SwitchWidget() {
    setBackground(InterfaceColors.SWITCH_BACKGROUND);
  }

  public String name() { return name; }
  public void name(String name) { this.name = name; }

  public boolean isOn() { return on; }

  /** Repaints only; CompilerWindow calls it while handling SwitchEvent. */
  public void setOn(boolean on) {
    this.on = on;
    repaint();
  }

  /** A click toggles, and the world gets the new state. */
  public void mousePressed(java.awt.event.MouseEvent e) {
    // Toggles through setOn so the box repaints before the events go out.
    setOn(!on);
    if (!name.equals(""))
      new SwitchEvent(this, false, false).raise();
    new DirtyEvent(this).raise();
  }

  /** Copies the global's value into the switch. */
  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    if (!name.equals(""))
      new SwitchEvent(this, false, true).raise();
  }

  /** A small box, filled when on, then "On"/"Off" and the name. */
  public void paint(Graphics g) {
    Dimension size = getSize();
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    // At most 12 pixels, shrinking on short switches: at height 33 the box is 12 and top is (33 -
    // 12) / 2 = 10.
    int box = Math.min(12, size.height - 4);
    int top = (size.height - box) / 2;
    g.setColor(getForeground());
    if (on) g.fillRect(5, top, box, box);
    else g.drawRect(5, top, box, box);
    String text = (on ? "On  " : "Off  ") + name;
    // The text starts 10 pixels right of the box and gets the remaining width minus 14; the
    // baseline centres the glyphs vertically using ascent minus descent.
    g.drawString(InterfaceUtils.shortenStringToFit(text, size.width - box - 14, fm), box + 10,
                 (size.height + fm.getAscent() - fm.getDescent()) / 2);
  }

  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(100, 33);
    // At least 33 high; a font 30 pixels high gives 38.
    return new Dimension(100, Math.max(33, getFontMetrics(font).getHeight() + 8));
  }

  public Dimension getMinimumSize() { return new Dimension(40, 25); }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("name", "Global variable", StringEditor.class, 0, true));
    return v;
  }

  public String setType() { return "Switch"; }

  /** A new name recompiles everything. */
  public void editFinished() {
    // Unlike a press, finishing an edit without renaming raises no SwitchEvent; a rename, even to
    // an empty name, raises one with the name-changed flag set.
    boolean nameChanged = !name.equals(announcedName);
    announcedName = name;
    if (nameChanged)
      new SwitchEvent(this, true, false).raise();
    new DirtyEvent(this).raise();
    repaint();
  }

  public String save() {
    try {
      StringBuffer s = new StringBuffer("SWITCH\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      // An empty name is written as NIL, which load turns back into an empty name.
      s.append(name.equals("") ? "NIL" : name).append("\n");
      s.append(on ? "T" : "NIL").append("\n");
      return s.toString();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  public Object load(Vector v) {
    try {
      // Index 6 is read, so at least seven lines are required; a shorter or mismatched block
      // leaves every field unchanged.
      if (v != null && 6 < v.size() && "SWITCH".equals(v.elementAt(0))) {
        String n = (String) v.elementAt(5);
        name = n.equals("NIL") ? "" : n;
        // Counts the loaded name as already reported, so an edit that keeps it raises nothing.
        announcedName = name;
        // Any value other than T loads as off.
        on = "T".equals(v.elementAt(6));
        InterfaceWidgetContainer.sizeFromBounds(this, v);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }
}
