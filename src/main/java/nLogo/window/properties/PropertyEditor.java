package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Base of the editors EditDialog creates by reflection through the (PropertyDescription)
 * constructor. The label sits on the left; subclasses add their input in the centre.
 */
public abstract class PropertyEditor extends Panel {
  public PropertyEditor(PropertyDescription description) {
    setLayout(new BorderLayout(5, 0));
    add(new Label(description.label()), BorderLayout.WEST);
  }

  /** The value, or null if the input is invalid. */
  public abstract Object get();

  public abstract void set(Object value);

  /** Parameter type of the setter EditDialog invokes. */
  public abstract Class valueType();
}
