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
import nLogo.event.SliderEventRaiser;

/**
 * A global variable set with a scroll bar between minimum and maximum in steps of increment.
 * Not a JobOwner, so CompilerWindow files it with the global widgets. Saved as a SLIDER block.
 */
public class SliderWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             SliderEventRaiser, PeriodicUpdateEventHandler {
  private String valueName = "";
  private double minimum = 0;
  private double maximum = 100;
  private double increment = 1;
  private double value = 50;

  public String valueName() { return valueName; }
  public void valueName(String valueName) { this.valueName = valueName; }

  public double minimum() { return minimum; }
  public void minimum(double minimum) { this.minimum = minimum; }
  public double maximum() { return maximum; }
  public void maximum(double maximum) { this.maximum = maximum; }
  public double increment() { return increment; }
  public void increment(double increment) { this.increment = increment; }

  /** An Integer when minimum and increment are whole, otherwise a Double. */
  public Number value() {
    throw new UnsupportedOperationException("skeleton");
  }

  /** Clamps and snaps to the steps, then repaints. Raises nothing. */
  public void value(double value) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void value(int value) { value((double) value); }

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

  public String setType() { return "Slider"; }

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
