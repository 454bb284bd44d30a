package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.event.SwitchEventRaiser;

/**
 * A boolean global variable that a click toggles. Not a JobOwner. Saved as a SWITCH block.
 */
public class SwitchWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             SwitchEventRaiser, PeriodicUpdateEventHandler {
  private String name = "";
  private boolean on = false;

  public String name() { return name; }
  public void name(String name) { this.name = name; }

  public boolean isOn() { return on; }

  /** Repaints only; CompilerWindow calls it while handling SwitchEvent. */
  public void setOn(boolean on) {
    this.on = on;
    repaint();
  }

  public void mousePressed(java.awt.event.MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize(Font font) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getMinimumSize() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Switch"; }

  public void editFinished() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String save() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Object load(Vector v) {
    throw new UnsupportedOperationException("skeleton");
  }
}
