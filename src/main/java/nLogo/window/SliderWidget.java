package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import nLogo.agent.Dump;
import nLogo.awt.Deleteable;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.event.SliderEvent;
import nLogo.event.SliderEventRaiser;
import nLogo.util.Exceptions;
import nLogo.util.Utils;
import nLogo.window.properties.DoubleEditor;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/**
 * A global variable set with a scroll bar between minimum and maximum in steps of increment.
 * Not a JobOwner, so CompilerWindow files it with the global widgets. Saved as a SLIDER block.
 */
public class SliderWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             SliderEventRaiser, PeriodicUpdateEventHandler, AdjustmentListener {
  private String valueName = "";
  private double minimum = 0;
  private double maximum = 100;
  private double increment = 1;
  private double value = 50;
  // the name the compiler last heard of; a different one after editing recompiles
  private String announcedName = "";
  // one scroll step per increment
  private final Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);

  public SliderWidget() {
    setBackground(InterfaceColors.SLIDER_BACKGROUND);
    setLayout(null);
    add(scrollbar);
    scrollbar.addAdjustmentListener(this);
    value(value);
  }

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
    if (minimum == Math.floor(minimum) && increment == Math.floor(increment))
      return Utils.reuseInteger((int) value);
    return new Double(value);
  }

  /** Clamps and snaps to the steps, then repaints. Raises nothing. */
  public void value(double value) {
    int steps = steps();
    int step = increment > 0 ? (int) Math.rint((value - minimum) / increment) : 0;
    step = Math.max(0, Math.min(steps, step));
    // rounded to 10 places, so 0.1 steps give 0.3 rather than 0.30000000000000004
    this.value = Utils.approximate(minimum + step * increment, 10);
    scrollbar.setValues(step, 1, 0, steps + 1);
    repaint();
  }

  public void value(int value) { value((double) value); }

  // the number of increments between minimum and maximum
  private int steps() {
    if (increment <= 0 || maximum <= minimum) return 0;
    return (int) Math.floor((maximum - minimum) / increment + Utils.INFINITESIMAL);
  }

  /** The user moved the scroll bar: the world gets the new value. */
  public void adjustmentValueChanged(AdjustmentEvent e) {
    value(minimum + scrollbar.getValue() * increment);
    if (!valueName.equals(""))
      new SliderEvent(this, false, false).raise();
    new DirtyEvent(this).raise();
  }

  /** Copies the global's value into the slider. */
  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    if (!valueName.equals(""))
      new SliderEvent(this, false, true).raise();
  }

  /** The name on the left and the value on the right, above the scroll bar. */
  public void paint(Graphics g) {
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    int width = getSize().width;
    int y = 2 + fm.getAscent();
    String text = Dump.logoObject(value());
    int textWidth = fm.stringWidth(text);
    g.setColor(getForeground());
    g.drawString(text, width - textWidth - 4, y);
    g.drawString(InterfaceUtils.shortenStringToFit(valueName, width - textWidth - 12, fm), 4, y);
  }

  /**
   * The scroll bar at the bottom, lower when zoomed out (down to half the slider), so the name and
   * value still show.
   */
  public void doLayout() {
    Font font = getFont();
    int text = font == null ? 0 : getFontMetrics(font).getHeight() + 2;
    int height = Math.min(scrollbar.getPreferredSize().height,
                          Math.max(getHeight() / 2, getHeight() - text));
    scrollbar.setBounds(0, getHeight() - height, getWidth(), height);
  }

  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(150, 36);
    return new Dimension(150, getFontMetrics(font).getHeight() + 20);
  }

  public Dimension getMinimumSize() { return new Dimension(60, 33); }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("valueName", "Global variable", StringEditor.class, 0, true));
    // the three numbers share a row
    v.addElement(new PropertyDescription("minimum", "Minimum", DoubleEditor.class, 1, false));
    v.addElement(new PropertyDescription("increment", "Increment", DoubleEditor.class, 1, false));
    v.addElement(new PropertyDescription("maximum", "Maximum", DoubleEditor.class, 0, false));
    return v;
  }

  public String setType() { return "Slider"; }

  /** A new name recompiles everything; otherwise the world gets the value in the new range. */
  public void editFinished() {
    value(value);
    boolean nameChanged = !valueName.equals(announcedName);
    announcedName = valueName;
    if (nameChanged || !valueName.equals(""))
      new SliderEvent(this, nameChanged, false).raise();
    new DirtyEvent(this).raise();
  }

  public String save() {
    try {
      StringBuffer s = new StringBuffer("SLIDER\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      s.append(valueName.equals("") ? "NIL" : valueName).append("\n");
      s.append(minimum + "\n" + maximum + "\n" + value + "\n" + increment + "\n");
      return s.toString();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  public Object load(Vector v) {
    try {
      if (v != null && 9 < v.size() && "SLIDER".equals(v.elementAt(0))) {
        String name = (String) v.elementAt(5);
        valueName = name.equals("NIL") ? "" : name;
        announcedName = valueName;
        minimum = Double.valueOf((String) v.elementAt(6)).doubleValue();
        maximum = Double.valueOf((String) v.elementAt(7)).doubleValue();
        increment = Double.valueOf((String) v.elementAt(9)).doubleValue();
        value(Double.valueOf((String) v.elementAt(8)).doubleValue());
        InterfaceWidgetContainer.sizeFromBounds(this, v);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }
}
