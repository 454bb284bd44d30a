package nLogo.window.properties;

import java.util.Vector;

/**
 * The permanent pens of a plot (a Vector of GraphPen templates): name, colour, mode, interval and
 * legend flag of each, with add and remove buttons.
 */
public class PlotPensEditor extends PropertyEditor {
  public PlotPensEditor(PropertyDescription description) {
    super(description);
    throw new UnsupportedOperationException("skeleton");
  }

  public Object get() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void set(Object value) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Class valueType() { return Vector.class; }
}
